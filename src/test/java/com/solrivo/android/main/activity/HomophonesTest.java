/*
 * Opens the homophones screen through the launcher's drawer menu and checks that its list shows
 * word groups with their meanings, one row per line. The helper reuses the launcher, menu and
 * layout helpers that the other tests in this package share.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomophonesTest {

    @Test
    public void homophonesListTheirWordGroupsWithMeanings() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        String homophones = rows(home, "Homophones");
        assertTrue(homophones, homophones.contains("Their তাদের \nThere সেখানে \nTwo দুই "));
    }

    private static String rows(DictionaryActivity home, String entry) throws Exception {
        Intent intent = QuizTest.openFromMenu(home, entry);
        HomophonesActivity screen = Robolectric.buildActivity(HomophonesActivity.class, intent).setup().get();
        screen.onWindowFocusChanged(true);
        // Three settle rounds of about 600 ms each give the screen's loading work time to post its
        // rows. The tall layout then binds all of them. Each row's texts end with a space before
        // the newline, and the expected string matches that.
        for (int i = 0; i < 3; i++) SearchTest.settle();
        RecyclerView list = screen.recyclerView;
        QuizTest.layOut(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) out.append(LauncherTest.texts(list.getChildAt(i))).append("\n");
        return out.toString();
    }
}
