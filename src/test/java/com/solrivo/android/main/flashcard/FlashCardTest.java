/*
 * Opens the flash cards from the menu and checks the first list row built by the card adapter. The
 * front must show two exam words and the adapter must give the first word's meaning. After a tap
 * on the card's first child, the same view must show Bangla meanings.
 */
package com.solrivo.android.main.flashcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.QuizTest;
import com.solrivo.android.main.activity.SearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashCardTest {

    @Test
    public void cardsShowWordsAndTurnOverToTheirMeanings() throws Exception {
        Intent intent = QuizTest.openFromMenu(LauncherTest.startLauncher(), "Flash Card");
        FlashCardActivity cards = Robolectric.buildActivity(FlashCardActivity.class, intent).setup().get();
        cards.onWindowFocusChanged(true);
        // Five settles give the word list and the meaning lookups time to load before the adapter
        // is read.
        for (int i = 0; i < 5; i++) SearchTest.settle();
        ListView list = cards.findViewById(R.id.friends);
        // the exam word list, two cards a page, each word with its meaning from the dictionary
        FlashCardActivity.WordAdapter cardsAdapter = (FlashCardActivity.WordAdapter) list.getAdapter();
        // A null convert view makes the adapter build a new row view for position 0.
        View card = cardsAdapter.getView(0, null, list);
        // The expected text is how texts joins the front of one card that holds two words.
        assertEquals("abate aberrant ", LauncherTest.texts(card));
        assertEquals("হ্রাস পাওয়া", cardsAdapter.getWord(0).getMeaning());

        // a tap turns the card over to the meanings
        ((ViewGroup) card).getChildAt(0).performClick();
        // The same view is read again, so the tap changes that view in place.
        String back = LauncherTest.texts(card);
        // Only one expected meaning is looked for on the back, not the full text.
        assertTrue(back, back.contains("বিপথগামী"));
    }
}
