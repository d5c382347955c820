/*
 * Exercises the home screen's search: suggestions while typing, the clear button, an empty search,
 * and a search that shows a meaning with linked words. It then reads the meaning aloud and saves
 * it as a favourite that appears under the Favorites tab. It also holds settle, which the other
 * tests call to wait for the app's background work, and link, which finds a clickable word in any
 * view tree. Screen contents are checked through LauncherTest.describe and texts.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.FavoriteAdapter;

import com.rey.material.widget.link.LinkSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Lets the app's worker threads finish and runs what they post to the main thread. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of a 30 ms sleep plus a main-looper idle, about 600 ms in all, let work
        // that posts in several steps finish. Callers loop it when they need more time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void typingShowsSuggestionsSearchingShowsTheMeaningAndAFavouriteIsListed() throws Exception {
        DictionaryActivity activity = LauncherTest.startLauncher();
        // The field returned here takes every query below, both typed text and search actions.
        AutoCompleteTextView input = activity.exitScreen();
        input.setText("fri");
        settle();
        ListAdapter suggestions = input.getAdapter();
        assertEquals(2, suggestions.getCount());
        assertEquals("Friend", suggestions.getItem(0));
        assertEquals("Friendly", suggestions.getItem(1));

        // the clear button empties the search box
        activity.findViewById(R.id.tv_clear_action).performClick();
        assertEquals("", input.getText().toString());

        // an empty search changes nothing and raises no error
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();

        input.setText("Friendly");
        settle();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        String screen = LauncherTest.describe(activity);
        assertTrue(screen, screen.contains("Row: Friendly বন্ধুত্বপূর্ণ"));
        assertTrue(screen, screen.contains("Row: Hostile"));

        // a linked word in the meanings opens its own meaning
        LinkSpan hostile = link(activity.getWindow().getDecorView(), "Hostile");
        assertTrue("no link to Hostile", hostile != null);
        hostile.onClick(new android.widget.TextView(activity));
        settle();
        assertTrue(LauncherTest.describe(activity), LauncherTest.describe(activity).contains("Hostile শত্রুভাবাপন্ন"));
        // Searching Friendly again puts its meaning back on screen before the speaker and
        // favourite buttons are used.
        input.setText("Friendly");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();

        // once the speech engine is ready, the speaker reads the meaning shown, in its language
        shadowOf(activity.ttsSecondary).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        settle();
        activity.findViewById(R.id.img_volume_meaning).performClick();
        assertEquals("bn", shadowOf(activity.ttsSecondary).getCurrentLanguage().getLanguage());
        assertEquals("বন্ধুত্বপূর্ণ", shadowOf(activity.ttsSecondary).getLastSpokenText());

        activity.findViewById(R.id.img_favorite_meaning).performClick();
        settle();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Page 4 is the Favorites tab, as LauncherTest checks by title.
        pager.setCurrentItem(4);
        settle();
        RecyclerView list = null;
        // ViewPager also keeps neighbouring pages as children, so the list is picked by its
        // FavoriteAdapter. If several match, the last one wins; if none match, list stays null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(R.id.rv);
            if (rv != null && rv.getAdapter() instanceof FavoriteAdapter) {
                list = rv;
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) rows.append(LauncherTest.texts(list.getChildAt(i))).append("\n");
        assertTrue(rows.toString(), rows.toString().contains("Friendly বন্ধুত্বপূর্ণ"));
    }

    /** The link on the given word in any text under view, or null. */
    static LinkSpan link(View view, String word) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText() instanceof android.text.Spanned) {
            android.text.Spanned text = (android.text.Spanned) ((android.widget.TextView) view).getText();
            for (LinkSpan span : text.getSpans(0, text.length(), LinkSpan.class)) {
                if (word.contentEquals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)))) return span;
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                LinkSpan found = link(((android.view.ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }
}
