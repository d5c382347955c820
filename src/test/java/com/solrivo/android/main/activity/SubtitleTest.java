/*
 * Writes a one-cue subtitle file to external storage and has the subtitle screen pick it through
 * its file chooser. The chooser is started from the intent the screen asked for, its list item for
 * the file is clicked, and the chooser's result is fed back to the screen as an activity result.
 * The test then checks the status text and reads the output file, whose path the screen keeps as
 * the tag of its open button, for the Bangla meanings of the cue's words.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.filepicker.FileChooserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SubtitleTest {

    @Test
    public void aPickedSubtitleIsWrittenOutWithTheMeaningsOfItsWords() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        // Storage permissions are granted before the screen is built, so that picking the file is
        // not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File subtitle = new File(Environment.getExternalStorageDirectory(), "movie.srt");
        // The parent directory is created so that FileWriter can make the file.
        subtitle.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(subtitle)) {
            // A single cue: index, time range, then the text whose words are translated.
            out.write("1\n00:00:01,000 --> 00:00:03,000\nA brave friend\n");
        }
        Intent intent = QuizTest.openFromMenu(home, "Subtitle Translator");
        ActivitySubtitle screen = Robolectric.buildActivity(ActivitySubtitle.class, intent).setup().get();
        screen.onWindowFocusChanged(true);
        ArrayList<View> pick = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(pick, "Pick from phone", View.FIND_VIEWS_WITH_TEXT);
        pick.get(0).performClick();

        // The started intent is kept and passed back at receiveResult, so the result answers the
        // request the screen made.
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, choose).setup().get();
        ListView files = findList(chooser.getWindow().getDecorView());
        for (int i = 0; i < files.getCount(); i++) {
            // Items are compared to the file name with equals, so this relies on the chooser's
            // list items being plain name strings. The click passes a null view, with position and
            // id both i.
            if ("movie.srt".equals(files.getItemAtPosition(i))) files.performItemClick(null, i, i);
        }
        shadowOf(screen).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Repeated settles give the translation and the file write time to finish before the
        // checks.
        for (int i = 0; i < 10; i++) SearchTest.settle();

        assertEquals("Translated Successfully", ((TextView) screen.findViewById(R.id.updated_text)).getText().toString());
        String written = new String(Files.readAllBytes(new File((String) screen.findViewById(R.id.open).getTag()).toPath()),
                StandardCharsets.UTF_8);
        // The file contents are the failure message, so a miss shows what was written.
        assertTrue(written, written.contains("সাহসী") && written.contains("বন্ধু"));
    }

    /**
     * Searches depth first and returns the first ListView in tree order, or null when the tree
     * holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
