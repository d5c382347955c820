/*
 * Opens the quotes screen from the drawer and checks that clicking the "knowledge" group of its
 * expandable list shows that group's quote and its author.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    @Test
    public void aKeywordGroupOpensOnTheQuotesThatHoldIt() throws Exception {
        Intent intent = QuizTest.openFromMenu(LauncherTest.startLauncher(), "Quotes");
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class, intent).setup().get();
        ExpandableListView list = quotes.findViewById(R.id.list_song_expandable);
        layOut(list);
        View knowledge = null;
        // Every child is cast to TextView, so only group headers are expected before any group is
        // expanded. knowledge stays null if no header reads "knowledge".
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("knowledge".contentEquals(((TextView) list.getChildAt(i)).getText())) knowledge = list.getChildAt(i);
        }
        knowledge.performClick();
        // Expanding adds child rows, so each settle is followed by a fresh layout that turns the
        // new rows into children before their texts are read.
        for (int i = 0; i < 3; i++) {
            SearchTest.settle();
            layOut(list);
        }
        String shown = LauncherTest.texts(list);
        assertTrue(shown, shown.contains("knowledge Knowledge is power. Francis Bacon "));
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
    }
}
