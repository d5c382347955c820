/*
 * Robolectric test that walks from the launcher's Grammar menu entry to one topic's lesson page,
 * and on to that lesson's quiz page, checking the HTML each WebView was last given. Robolectric
 * records the intents that activities start rather than opening the screens, so each screen is
 * built here from the intent the previous one started. Helpers from the activity tests start the
 * launcher, give the menu intent, lay out the list and settle before anything is read.
 */
package com.solrivo.android.main.grammar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.QuizTest;
import com.solrivo.android.main.activity.SearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {

    @Test
    public void aTopicShowsItsLessonAndItsQuizPage() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        Intent intent = QuizTest.openFromMenu(home, "Grammar");
        GrammarActivity topics = Robolectric.buildActivity(GrammarActivity.class, intent).setup().get();
        RecyclerView rows = topics.findViewById(R.id.rv);
        // The loop below sees only rows the RecyclerView has laid out as children, so the list is
        // laid out first.
        QuizTest.layOut(rows);
        View topic = null;
        // Stops at the first row whose parents_text reads exactly "The Parts of Speech", skipping
        // rows without that view; if none matches, topic stays null and the click throws
        // NullPointerException, failing the test.
        for (int i = 0; i < rows.getChildCount() && topic == null; i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.parents_text);
            if (title != null && "The Parts of Speech".contentEquals(title.getText())) topic = rows.getChildAt(i);
        }
        topic.performClick();
        GrammarElementActivity lesson = Robolectric.buildActivity(GrammarElementActivity.class,
                shadowOf(topics).getNextStartedActivity()).setup().get();
        ViewPager pager = lesson.findViewById(R.id.pager);
        // An exact 480 by 800 size makes the pager build and place its pages, and its first child
        // is then read as the page shown.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        SearchTest.settle();
        String page = shown(webView(pager.getChildAt(0)));
        assertTrue(page, page.contains("The Parts of Speech") && page.contains("eight jobs"));

        ArrayList<View> quiz = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text containing "Quiz" regardless of case, so the
        // lesson text can match too, and the last match is taken.
        lesson.getWindow().getDecorView().findViewsWithText(quiz, "Quiz", View.FIND_VIEWS_WITH_TEXT);
        quiz.get(quiz.size() - 1).performClick(); // the Quiz button under the page tabs
        MobtopGrammarElementActivity questions = Robolectric.buildActivity(MobtopGrammarElementActivity.class,
                shadowOf(lesson).getNextStartedActivity()).setup().get();
        String quizPage = shown(questions.findViewById(R.id.webView));
        // The quiz page must hold its question script: the questions array, one known question and
        // a forEach loop.
        assertTrue(quizPage, quizPage.contains("var questions = [") && quizPage.contains("Which word is a verb?")
                && quizPage.contains("forEach"));
    }

    /**
     * Depth-first search of a page's view tree, the page itself first, returning the first WebView
     * found or null when there is none.
     */
    private static WebView webView(View page) {
        if (page instanceof WebView) return (WebView) page;
        if (page instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) page).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String shown(View webView) {
        // Returns the HTML last given to loadDataWithBaseURL, as Robolectric's WebView shadow
        // recorded it; a view that is not a WebView throws ClassCastException.
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }
}
