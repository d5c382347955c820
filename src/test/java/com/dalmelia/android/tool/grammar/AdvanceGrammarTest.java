/*
 * Robolectric test of the advanced grammar path. From the home screen it opens the chapter list
 * through the menu, narrows it by typing in the search box, opens the single match and then its
 * quiz, answers two questions and checks the score. Robolectric does not launch started activities
 * itself, so each next screen is built from the Intent the previous one started, read through its
 * shadow. Helpers from the launcher, quiz and search tests start the home screen, lay out lists
 * and let pending work run.
 */
package com.dalmelia.android.tool.grammar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.QuizTest;
import com.solrivo.android.main.activity.SearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdvanceGrammarTest {

    @Test
    public void aChapterFoundBySearchHasAQuizThatScoresTheRightAnswersOnly() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        Intent intent = QuizTest.openFromMenu(home, "Advance Grammar");
        GrammarAdvanceActivity chapters = Robolectric.buildActivity(GrammarAdvanceActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the search box is wired after a second
        ((TextView) chapters.findViewById(R.id.auto_text)).setText("artic");
        SearchTest.settle();
        RecyclerView rows = chapters.findViewById(R.id.rv);
        // The list must be laid out before its rows exist to be counted or clicked.
        QuizTest.layOut(rows);
        // The text "artic" has to leave exactly one chapter in the list.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick(); // Articles, found by the search
        GrammarElementActivity chapter = Robolectric.buildActivity(GrammarElementActivity.class,
                shadowOf(chapters).getNextStartedActivity()).setup().get();
        ArrayList<View> quiz = new ArrayList<>();
        chapter.getWindow().getDecorView().findViewsWithText(quiz, "Quiz", View.FIND_VIEWS_WITH_TEXT);
        quiz.get(0).performClick();

        PracticeTestAdvance test = Robolectric.buildActivity(PracticeTestAdvance.class,
                shadowOf(chapter).getNextStartedActivity()).setup().get();
        // Settles up to 30 times until questions have loaded, stopping early once they have; if
        // they never load, the lines below fail.
        for (int i = 0; i < 30 && !test.fragment.hasQuestions(); i++) SearchTest.settle();
        RecyclerView list = test.findViewById(R.id.listview);
        QuizTest.layOut(list);
        // The first question sits at adapter position 1 and is numbered Q1.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Q1. He is ___ honest man.", ((TextView) first.findViewById(R.id.question)).getText().toString());
        first.findViewById(R.id.mcq_linear2).performClick(); // "an": right
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mcq_linear1).performClick(); // "A": wrong
        SearchTest.settle();
        QuizTest.layOut(list);
        // After the wrong answer, the second question's icon3 becomes visible; the list is laid
        // out again first so the holder shows the new state.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.icon3).getVisibility());

        test.findViewById(R.id.fab).performClick();
        // Of the three questions only the one right answer scores; the unanswered third adds
        // nothing.
        assertEquals("Total question was 3", ((TextView) test.resultView.findViewById(R.id.tv_number_of_question)).getText().toString());
        assertEquals("Your score is 1", ((TextView) test.resultView.findViewById(R.id.tv_score)).getText().toString());
    }
}
