/*
 * Checks the Questions & Answers and Change History screens. Both are reached from the home menu
 * and both are shown by WhatsNewActivity, with the starting intent setting which list appears. The
 * listed helper builds the screen, lays out its list and returns the joined text of the rows that
 * fit.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Test
    public void questionsAndTheChangeHistoryListTheirEntries() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        // Only the first question is pinned with startsWith; the word count just has to appear
        // somewhere in the laid-out rows.
        String faq = listed(QuizTest.openFromMenu(home, "Questions & Answers"));
        assertTrue(faq, faq.startsWith("Why does Instant Scanning work the first time only?")
                && faq.contains("about 90000 words"));
        String history = listed(QuizTest.openFromMenu(home, "Change History"));
        // The change history must open with Spring and mention the current version somewhere.
        assertTrue(history, history.startsWith("Spring") && history.contains("Current Version: "));
    }

    private static String listed(android.content.Intent intent) {
        WhatsNewActivity screen = Robolectric.buildActivity(WhatsNewActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv);
        // A RecyclerView has child rows only after layout, so texts reads just the rows that fit
        // the laid-out size.
        QuizTest.layOut(rows);
        return LauncherTest.texts(rows);
    }
}
