/*
 * Opens the home screen's round menu and clicks its entries until each of four expected activities
 * has been started. Entries are gathered by walking the view tree under the parent layout for
 * MenuItemView instances. The component of each click's started intent is recorded by short class
 * name. The loop stops once all four have been seen, and the final assertion prints the set
 * actually opened.
 */
package com.rey.material.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.SearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundMenuTest {

    @Test
    public void roundMenuOpensItsEntries() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        // The menu handler is called directly with a null view instead of through a click.
        home.onRightMenuOpen(null);
        SearchTest.settle();
        ViewGroup layer = home.findViewById(R.id.parentLayout);
        // RoundMenuController.visible is a static flag, read here to confirm the menu opened.
        assertTrue(RoundMenuController.visible);
        java.util.List<View> entries = new java.util.ArrayList<>();
        collect(layer, entries);
        java.util.List<String> wanted = java.util.Arrays.asList(
                "com.solrivo.android.main.activity.MCQActivity", "com.solrivo.android.main.activity.QuizActivity",
                "com.solrivo.android.main.flashcard.FlashCardActivity", "com.solrivo.android.main.grammar.GrammarActivity");
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (View entry : entries) {
            // Stopping once every wanted screen is seen avoids clicking the remaining entries.
            if (opened.containsAll(wanted)) {
                break;
            }
            entry.performClick();
            SearchTest.settle();
            android.content.Intent next = shadowOf(home).getNextStartedActivity();
            // Entries that start nothing leave a null intent, which is skipped; the wanted list
            // holds fully qualified names, so the recorded short names must match them exactly.
            if (next != null) {
                opened.add(next.getComponent().getShortClassName());
            }
        }
        assertTrue(opened.toString(), opened.containsAll(wanted));
    }

    /**
     * Depth-first in child order; a MenuItemView that is also a ViewGroup still has its children
     * searched, so nested entries are collected too.
     */
    static void collect(View v, java.util.List<View> out) {
        if (v instanceof MenuItemView) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
