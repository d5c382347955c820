/*
 * Drives the text-reading screens end to end under Robolectric. The first test goes from the home
 * screen's first bottom action into the capture screen. It feeds that screen a rendered picture of
 * a printed word through the gallery pick, then hands the read text back to the home screen to
 * look up. The second test opens the settings screen from the capture screen, toggles its options
 * by label, and checks the stored preference and the result it returns. Both tests find buttons by
 * visible text through the click helper, and reading pixels back relies on the native graphics
 * mode set on the class.
 */
package com.google.android.gms.samples.vision.ocrreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.SearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Native graphics: the picture is drawn and read back pixel by pixel. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class OcrTest {

    /**
     * The recognised text passes through two hand-offs, capture screen to result and result to
     * home screen, so each step reuses the exact intent the step before it started.
     */
    @Test
    public void aWordReadFromAPictureOpensItsMeaningOnTheHomeScreen() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        home.findViewById(R.id.bottom_first).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        // Building the capture screen from the intent the home screen started keeps any extras the
        // home screen put in it; setup takes it through create, start and resume.
        OcrCaptureActivity ocr = Robolectric.buildActivity(OcrCaptureActivity.class, capture).setup().get();

        click(ocr, "Gallery");
        // Clicking Gallery must start a content picker, and its intent is kept because
        // receiveResult needs that same intent to match the pending request.
        Intent pick = shadowOf(ocr).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picture goes in the activity's cache directory and is passed as a file Uri, so the
        // capture screen gets it the way it gets any picked image.
        File picture = new File(ocr.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            printed("HOUSE").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(ocr).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Activity.RESULT_OK, shadowOf(ocr).getResultCode());
        Intent read = shadowOf(ocr).getResultIntent();
        // The printed capitals come back lower-case under the extra key String, and trim allows
        // surrounding whitespace in the read text.
        assertEquals("house", read.getStringExtra("String").trim());

        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, read);
        // One second of main-looper time plus three settle rounds come before the screen is
        // described, so that queued main-thread work has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 3; i++) SearchTest.settle();
        String screen = LauncherTest.describe(home);
        // The screen description doubles as the failure message, so a miss shows what was on
        // screen.
        assertTrue(screen, screen.contains("বাড়ি"));
    }

    /**
     * The preview choice is checked in preferences as soon as it is clicked, while the flash
     * choice is checked only in the result intent once Read text closes the screen.
     */
    @Test
    public void cameraSettingsKeepThePreviewChoiceAndHandBackTheFlash() throws Exception {
        LauncherTest.startLauncher();
        OcrCaptureActivity ocr = Robolectric.buildActivity(OcrCaptureActivity.class).setup().get();
        click(ocr, "Settings");
        Intent open = shadowOf(ocr).getNextStartedActivity();
        OCRSettingsActivity settings = Robolectric.buildActivity(OCRSettingsActivity.class, open).setup().get();
        assertTrue(((android.widget.TextView) settings.findViewById(R.id.status_message)).getText().toString()
                .startsWith("OCR is supported"));

        click(settings, "Show preview");
        // Clicking Show preview must already have stored true under the preference key a35 before
        // the screen closes; the false default makes a missing entry fail.
        assertTrue(com.solrivo.android.main.utility.PreferenceUtil.getBoolean(settings, "a35", false));
        click(settings, "Use flash");
        click(settings, "Read text");
        assertTrue(settings.isFinishing());
        // UseFlash defaults to false here, so a result without the extra fails the test.
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra(OcrCaptureActivity.UseFlash, false));
    }

    /**
     * Text 120 px tall drawn on a baseline at y 200 spans at most about y 80 to 200, so it stays
     * inside the 900 by 300 white page; anti-aliasing smooths the glyph edges.
     */
    private static Bitmap printed(String text) {
        Bitmap page = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(120);
        canvas.drawText(text, 40, 200, paint);
        return page;
    }

    /**
     * findViewsWithText matches by case-insensitive containment, and the first match is clicked;
     * if nothing matches, get(0) throws IndexOutOfBoundsException.
     */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
