/*
 * Creates a named session, searches a word on the home screen, then reopens the session screen and
 * checks that the word was counted under that session. The session screen is reached through the
 * settings popup menu. The intent that popup fired is reused to build the second instance.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void wordsSearchedDuringASessionAreCountedUnderIt() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        home.findViewById(R.id.all_settings).performClick();
        // performIdentifierAction runs the menu item's handler as a tap would, and that starts the
        // session screen recorded next.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.id_session, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SessionActivity sessions = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        sessions.onWindowFocusChanged(true);
        SearchTest.settle();

        ArrayList<View> buttons = new ArrayList<>();
        sessions.findViewById(android.R.id.content).findViewsWithText(buttons, "New Session", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view under the content whose text matches New Session. The dialog it
        // opens takes the name through inputField.
        buttons.get(0).performClick();
        SearchTest.settle();
        sessions.inputField.setText("Movie night");
        clickDialogButton(sessions, "OK");
        assertEquals("Movie night", ((TextView) sessions.findViewById(R.id.current_session)).getText().toString());

        AutoCompleteTextView input = home.exitScreen();
        input.setText("Friendly");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchTest.settle();

        // A fresh instance loads the sessions again, so its count includes the search just made.
        SessionActivity again = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        again.onWindowFocusChanged(true);
        SearchTest.settle();
        RecyclerView rows = again.findViewById(R.id.rv);
        QuizTest.layOut(rows);
        View row = rows.getChildAt(0);
        assertEquals("Movie night", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.count)).getText().toString());
    }

    /**
     * In every DialogFragment shown, clicks the first view carrying the text; a dialog without one
     * makes get(0) throw. The settle afterwards lets the click's work finish.
     */
    private static void clickDialogButton(SessionActivity activity, String text) throws InterruptedException {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ArrayList<View> found = new ArrayList<>();
                ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                found.get(0).performClick();
            }
        }
        SearchTest.settle();
    }
}
