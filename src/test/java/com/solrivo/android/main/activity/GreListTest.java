/*
 * Opens the exam-word list from the home screen's second bottom action and checks its row count
 * and first word against WordData. It then long-presses that word and checks that it has become a
 * favourite in the home screen's dictionary. The adapter holds at most 50 words plus one more
 * item, and adapter position 1 holds the first word.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.WordData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GreListTest {

    @Test
    public void theHomeTabsSecondActionListsTheExamWordsAndAHeldWordIsAFavourite() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        home.findViewById(R.id.bottom_second).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        GREListActivity list = Robolectric.buildActivity(GREListActivity.class, intent).setup().get();
        SearchTest.settle();
        RecyclerView rows = list.findViewById(R.id.rv);
        QuizTest.layOut(rows);
        // The count is the word total capped at 50, plus one: 30 words give 31 items, while 200
        // words give 51.
        assertEquals(Math.min(50, WordData.WORDS.length) + 1, rows.getAdapter().getItemCount());
        // Position 0 is the extra item, so the first word's row is read at position 1.
        View first = rows.findViewHolderForAdapterPosition(1).itemView;
        String word = ((TextView) first.findViewById(R.id.word)).getText().toString();
        assertEquals(WordData.WORDS[0][0], word);
        assertTrue(((TextView) first.findViewById(R.id.eng_meaning)).getText().toString().startsWith("/"));

        // The long press alone must make the word a favourite, which is checked through the home
        // screen's dictionary.
        first.performLongClick();
        SearchTest.settle();
        assertTrue(AppUtils.isFavoriteWord(word, home.getDictionary()));
    }
}
