/*
 * Plays the spell-checker game from the menu to its end and checks the scoring along the way.
 * After starting a round, each pass reads the shown meaning, collects the offered letter buttons,
 * looks up the dictionary word those letters spell and taps its letters in order. On the first
 * word only, it taps a letter out of place and expects it to be refused at a cost of one point.
 * The running total is checked after every word, and the totals on the finish screen are checked
 * at the end. The helpers read the letter board row by row and match letters without regard to
 * case.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.view.CircleCountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpellingTest {

    @Test
    public void spelledWordsScoreAWrongLetterCostsAPointAndTheEndShowsTheTotals() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        Intent intent = QuizTest.openFromMenu(home, "Spell Checker");
        ActivitySpellingTest game = Robolectric.buildActivity(ActivitySpellingTest.class, intent).setup().get();
        game.onWindowFocusChanged(true);
        SearchTest.settle();
        game.findViewById(R.id.tv_start_game).performClick();
        // Waits at most 50 settles for the start button to go away, so a game that never starts
        // fails below instead of looping forever.
        for (int i = 0; i < 50 && game.findViewById(R.id.tv_start_game).getVisibility() == View.VISIBLE; i++) {
            SearchTest.settle();
        }
        TextView score = game.findViewById(R.id.totalScore);
        int expected = 0;
        int words = 0;
        // Each pass plays one word and moves on with the bottom bar, until the level-finished
        // panel shows.
        while (game.findViewById(R.id.level_finis_layout).getVisibility() != View.VISIBLE) {
            String hint = ((TextView) game.findViewById(R.id.tv_question)).getText().toString();
            List<CircleCountView> letters = letters(game.findViewById(R.id.question_board));
            String word = wordFor(game, hint, letters);
            if (words == 0) {
                // a letter out of its place is refused and costs a point
                CircleCountView wrong = letterOf(letters, word.charAt(1) == word.charAt(0) ? 'z' : word.charAt(1));
                // The letter must not also begin the word, or the tap would be accepted. For
                // example, with "brave" the 'r' has index 1, so it is tapped and expected to cost
                // a point.
                if (wrong != null && word.indexOf(wrong.getText().charAt(0)) != 0) {
                    wrong.performClick();
                    assertEquals(View.VISIBLE, wrong.getVisibility());
                    expected--;
                }
            }
            // letterOf returns the first visible copy, so a repeated letter reaches another copy
            // only if the one already used is no longer visible.
            for (char c : word.toCharArray()) letterOf(letters, c).performClick();
            words++;
            String bonus = ((TextView) game.findViewById(R.id.tv_bonus)).getText().toString();
            // The first character of the bonus text is dropped before parsing. A bonus of "+5"
            // gives 5, so that word adds 25 to the expected total.
            expected += 20 + Integer.parseInt(bonus.substring(1));
            assertEquals(String.valueOf(expected), score.getText().toString());
            assertEquals(String.valueOf(words), ((TextView) game.findViewById(R.id.number_of_correct_ans)).getText().toString());
            game.findViewById(R.id.bottom_bar).performClick();
        }
        // The loop above must have run for at least ten words before the finish panel appeared.
        assertTrue(words >= 10);
        assertEquals("Correct Ans: " + words, ((TextView) game.findViewById(R.id.tv_correct)).getText().toString());
        assertEquals("Total Points: " + expected, ((TextView) game.findViewById(R.id.tv_point)).getText().toString());
    }

    /**
     * Assumes the board's children are rows whose children are all CircleCountView, and casts fail
     * otherwise. The letters come out row by row, left to right.
     */
    private static List<CircleCountView> letters(View board) {
        List<CircleCountView> out = new ArrayList<>();
        for (int r = 0; r < ((ViewGroup) board).getChildCount(); r++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) board).getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) out.add((CircleCountView) row.getChildAt(c));
        }
        return out;
    }

    /**
     * The match ignores case and skips hidden buttons. Returns null when no visible button carries
     * the letter.
     */
    private static CircleCountView letterOf(List<CircleCountView> letters, char c) {
        for (CircleCountView v : letters) {
            if (v.getVisibility() == View.VISIBLE && Character.toLowerCase(v.getText().charAt(0)) == Character.toLowerCase(c)) return v;
        }
        return null;
    }

    /** The dictionary word with the shown meaning that the offered letters spell. */
    private static String wordFor(ActivitySpellingTest game, String meaning, List<CircleCountView> letters) {
        // The word must use every offered letter exactly once. Sorting both letter sets turns that
        // into an equality test: offered "EVARB" and the word "brave" both sort to "aberv".
        StringBuilder offered = new StringBuilder();
        for (CircleCountView v : letters) offered.append(v.getText());
        char[] want = offered.toString().toLowerCase().toCharArray();
        Arrays.sort(want);
        // Candidates are only the words in table EB whose meaning equals the shown hint, and the
        // first one that matches is used.
        Cursor c = game.getDictionary().query("EB", new String[] {"word"}, "meaning=?", new String[] {meaning}, null, null, null);
        try {
            while (c.moveToNext()) {
                char[] have = c.getString(0).toLowerCase().toCharArray();
                Arrays.sort(have);
                if (Arrays.equals(have, want)) return c.getString(0);
            }
        } finally {
            // The cursor is closed on both the return path and the throw.
            c.close();
        }
        throw new AssertionError("no word for " + meaning + " from " + offered);
    }
}
