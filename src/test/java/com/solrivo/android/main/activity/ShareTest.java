/*
 * Sends the plain text "good" to the share window twice. With default settings the window shows
 * the word and its meaning itself. After "Shared text: app" is chosen in settings, the window
 * starts the dictionary screen with the text and finishes. The launcher runs first, installing the
 * dictionary the window reads.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharedTextOpensTheInstantWindowWithItsMeaningOrTheApp() throws Exception {
        LauncherTest.startLauncher();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "good");
        ShareActivity window = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // Five settle rounds, about 3 s, give the lookup time to finish before the list is laid
        // out.
        for (int i = 0; i < 5; i++) SearchTest.settle();
        RecyclerView list = window.findViewById(R.id.rv);
        QuizTest.layOut(list);
        String shown = LauncherTest.texts(window.findViewById(R.id.main_layout));
        assertTrue(shown, shown.contains("good") && shown.contains("ভালো"));

        // set in Settings to hand shared text to the app, the window gives it to the dictionary screen
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        View pages = settings.findViewById(R.id.pager);
        // Measuring the ViewPager builds its pages, so the settings option can be found by its
        // text.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        ArrayList<View> option = new ArrayList<>();
        pages.findViewsWithText(option, "Shared text: app", View.FIND_VIEWS_WITH_TEXT);
        option.get(0).performClick();
        // A new window built from the same intent sees the saved choice. Its started activity is
        // only recorded, and the window is expected to finish.
        ShareActivity handOn = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Intent next = shadowOf(handOn).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("good", next.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(handOn.isFinishing());
    }
}
