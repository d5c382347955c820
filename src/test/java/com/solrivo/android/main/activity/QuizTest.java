/*
 * Tests the multiple-choice and quiz screens reached from the launcher's drawer menu. It also
 * holds two helpers other tests share: layOut binds every row of a list, and openFromMenu clicks a
 * drawer entry by its label and returns the intent the click fired. Each screen is then built from
 * that intent, so the real menu routing is exercised first. Answers are picked from the screen's
 * own question data, so the right option is known without hard-coding it.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.WordData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** Lays a list out on a tall screen so that all of its rows are bound. */
    public static void layOut(RecyclerView list) {
        // RecyclerView creates children only for rows that fit its height, so an exact 20000 px
        // height makes room for every row of the lists these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
    }

    /** Clicks the drawer's menu entry with the given title and returns the screen it starts. */
    public static Intent openFromMenu(DictionaryActivity home, String title) {
        // Advances the main looper by one second, so that posts delayed within that time run
        // before the menu is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView menu = home.findViewById(R.id.all_item);
        layOut(menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.description);
            // contentEquals compares characters, so a styled label still matches its plain title.
            if (label != null && title.contentEquals(label.getText())) {
                menu.getChildAt(i).performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // When no entry matches, the error lists the adapter's item count and the texts of the
        // laid-out rows joined by |, showing what the menu held.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) all.append(LauncherTest.texts(menu.getChildAt(i))).append("|");
        throw new AssertionError("no menu entry " + title + " in " + menu.getAdapter().getItemCount() + " " + all);
    }

    @Test
    public void mcqRunEndsOnTheScoreOfTheAnswersGiven() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        Intent intent = openFromMenu(home, "MCQ");
        assertEquals(MCQActivity.class.getName(), intent.getComponent().getClassName());

        MCQActivity mcq = Robolectric.buildActivity(MCQActivity.class, intent).setup().get();
        for (int i = 0; i < 30 && mcq.questionManager.getQuestions().isEmpty(); i++) {
            SearchTest.settle();
        }
        RecyclerView list = mcq.findViewById(R.id.listview);
        layOut(list);
        java.util.List<com.solrivo.android.main.dictionary.Question> questions = mcq.questionManager.getQuestions();
        assertTrue(questions.size() >= 2);

        // the first question answered right, the second wrong, the rest left open
        int right = questions.get(0).getDisabledIndexes()[0];
        int wrong = (questions.get(1).getDisabledIndexes()[0] + 1) % 4;
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(optionRow(right)).performClick();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(optionRow(wrong)).performClick();

        // The floating button ends the run. The total still counts every loaded question, answered
        // or not.
        mcq.findViewById(R.id.fab).performClick();
        View result = mcq.resultView;
        assertEquals("Total question was " + questions.size(),
                ((TextView) result.findViewById(R.id.tv_number_of_question)).getText().toString());
        assertEquals("Your score is 1", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void quizCountsARightAnswerAndNotAWrongOne() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        Intent intent = openFromMenu(home, "Quiz");
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        quiz.findViewById(R.id.quiz_start).performClick();
        SeekBar progress = quiz.findViewById(R.id.seekBar1);

        answer(quiz, true);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.game_level_ans_title).getVisibility());
        assertEquals(1, progress.getProgress());

        answer(quiz, false);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.game_level_ans_wrong_title).getVisibility());
        assertEquals(1, progress.getProgress());
    }

    /** Picks the right option, or one that is not, for the question on the screen. */
    private static void answer(QuizActivity quiz, boolean right) throws Exception {
        // Next brings up a new question, and the settle lets it be shown before its text is read.
        quiz.findViewById(R.id.quiz_next).performClick();
        SearchTest.settle();
        String question = ((TextView) quiz.findViewById(R.id.id_level_game_question)).getText().toString();
        int correct = 0;
        // Each row holds the question text at index 0 and the right option, numbered 1 to 4, at
        // index 5. If no row matches, correct stays 0.
        for (String[] row : WordData.questions) {
            if (row[0].equals(question)) {
                correct = Integer.parseInt(row[5]);
                break;
            }
        }
        // A wrong pick is the next option round the four, so 2 gives 3 and 4 gives 1. The option
        // number minus 1 then indexes the four option ids.
        int option = right ? correct : correct % 4 + 1;
        quiz.findViewById(new int[] {R.id.id_level_game_option_1, R.id.id_level_game_option_2,
                R.id.id_level_game_option_3, R.id.id_level_game_option_4}[option - 1]).performClick();
        SearchTest.settle();
    }

    /**
     * Maps a 0-based option index to its row inside an MCQ item; an index outside 0 to 3 throws.
     */
    private static int optionRow(int option) {
        return new int[] {R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4}[option];
    }
}
