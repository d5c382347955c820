/*
 * Plays a word-finder round on the 4 by 4 grid and checks its scoring and the saved score list.
 * The test waits for a grid, asks for new games until the grid holds at least two words, reads the
 * game's letter tree from its data file and finds a real word with WordSearcher. It traces that
 * word with touch events and then a two-letter non-word, checking the points after each, then
 * finishes, saves the score and checks the single row on the score screen. pathOf and extend find
 * a word's cells, and trace turns cell indexes, numbered row by row from 0 to 15, into finger
 * positions.
 */
package com.solrivo.android.main.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.ActivityWordMatching;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.QuizTest;
import com.solrivo.android.main.activity.ScoreActivity;
import com.solrivo.android.main.activity.SearchTest;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordMatchingTest {

    @Test
    public void aWordFoundScoresAWrongOneCostsAndTheSavedScoreIsListed() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        PreferenceUtil.saveInt(home, "k64", 1); // the 4*4 level
        Intent intent = QuizTest.openFromMenu(home, "Word Finder");
        ActivityWordMatching game = Robolectric.buildActivity(ActivityWordMatching.class, intent).setup().get();
        game.onWindowFocusChanged(true);
        CellGridLayout grid = null;
        // Up to 100 settles are allowed, until both the grid view and its Grid exist.
        for (int i = 0; i < 100 && (grid == null || grid.getGrid() == null); i++) {
            SearchTest.settle();
            grid = game.findViewById(R.id.grid);
        }
        TextView count = game.findViewById(R.id.score_devide_rest);
        // a grid holding at least two words, so that finding one does not end the game
        for (int i = 0; i < 50 && Integer.parseInt(count.getText().toString().substring(3)) < 2; i++) {
            clickText(game.findViewById(R.id.game_screen), "New Game");
        }
        // The tree is read from the same data file the game uses, so the words found here are the
        // words the game accepts.
        LetterTree tree = LetterTree.read(new DataInputStream(new FileInputStream(AppConstants.getGameDataPath(game))));
        // extend compares the word with grid letters directly, so it is upper-cased to match them.
        String word = new WordSearcher(tree).findWords(grid.getGrid()).iterator().next().toUpperCase();

        trace(game, grid, pathOf(grid.getGrid(), word));
        // One word found gives 25 points and a count of "01/".
        assertEquals("0025", ((TextView) game.findViewById(R.id.progress)).getText().toString());
        assertEquals("01/", count.getText().toString().substring(0, 3));

        List<Integer> notAWord = notAWord(grid.getGrid(), tree);
        trace(game, grid, notAWord);
        // The non-word drops the progress from 25 to 20, a loss of 5.
        assertEquals("0020", ((TextView) game.findViewById(R.id.progress)).getText().toString());

        clickText(game.findViewById(R.id.game_screen), "Finish");
        // After finishing, the final score matches the last progress value and one found word is
        // reported.
        assertEquals("20", ((TextView) game.findViewById(R.id.score)).getText().toString());
        assertEquals("You Found 1", ((TextView) game.findViewById(R.id.revealed)).getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.congrats).getVisibility());

        ((TextView) game.findViewById(R.id.user_name)).setText("Rina");
        clickText(game.findViewById(R.id.congrats), "Save Score");
        Intent scores = shadowOf(game).getNextStartedActivity();
        ScoreActivity list = Robolectric.buildActivity(ScoreActivity.class, scores).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        QuizTest.layOut(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("Rina", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.point)).getText().toString());
        // The saved row carries the level chosen through key k64 at the start.
        assertEquals("4 X 4", ((TextView) row.findViewById(R.id.level)).getText().toString());
    }

    /** Drags a finger over the cells, as the screen receives it, and lifts it. */
    private static void trace(ActivityWordMatching game, CellGridLayout grid, List<Integer> cells) {
        // Touches are dispatched to the activity, so the positions are window coordinates offset
        // by the grid's location.
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        int size = grid.getWidth() / 4;
        long down = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.size(); i++) {
            // Cell c lies in column c % 4 and row c / 4, and its centre is used. Cell 6, for
            // example, gives x = at[0] + 2.5 * size and y = at[1] + 1.5 * size.
            x = at[0] + (cells.get(i) % 4 + 0.5f) * size;
            y = at[1] + (cells.get(i) / 4 + 0.5f) * size;
            // All events share one down time. The first cell sends ACTION_DOWN and each later cell
            // sends ACTION_MOVE.
            game.dispatchTouchEvent(MotionEvent.obtain(down, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift happens at the last cell, and at (0, 0) if the list of cells is empty.
        game.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The cells, in order, that spell the word along neighbouring cells. */
    private static List<Integer> pathOf(Grid grid, String word) {
        // Each cell is tried as the start with a fresh path, and the first complete path wins.
        for (int cell = 0; cell < 16; cell++) {
            List<Integer> path = new ArrayList<>();
            if (extend(grid, word, cell, path)) return path;
        }
        throw new AssertionError(word);
    }

    private static boolean extend(Grid grid, String word, int cell, List<Integer> path) {
        // A cell fails if it is already on the path or if its letter differs from the word's
        // letter at the current path length.
        if (path.contains(cell) || grid.getLetter(cell / 4, cell % 4) != word.charAt(path.size())) return false;
        path.add(cell);
        if (path.size() == word.length()) return true;
        for (int next = 0; next < 16; next++) {
            // Neighbours are the cells at distance 1 in both row and column, so diagonals count
            // and each cell has up to eight of them.
            if (Math.max(Math.abs(next / 4 - cell / 4), Math.abs(next % 4 - cell % 4)) == 1 && extend(grid, word, next, path)) {
                return true;
            }
        }
        // Backtracking: the cell is removed when no neighbour continues the word, so the caller's
        // path is left as it was.
        path.remove(path.size() - 1);
        return false;
    }

    /** Two neighbouring cells whose letters are no word. */
    private static List<Integer> notAWord(Grid grid, LetterTree tree) {
        for (int cell = 0; cell < 15; cell++) {
            // Each cell is paired with the cell to its right, or with the cell below when it sits
            // in the last column. Cell 3, for example, pairs with 7.
            int next = cell % 4 == 3 ? cell + 4 : cell + 1;
            if (next < 16) {
                String letters = "" + grid.getLetter(cell / 4, cell % 4) + grid.getLetter(next / 4, next % 4);
                // A pair whose lookup result has its lowest bit clear is taken as not a word.
                if ((tree.lookup(letters.toLowerCase()) & 1) == 0) {
                    List<Integer> cells = new ArrayList<>();
                    cells.add(cell);
                    cells.add(next);
                    return cells;
                }
            }
        }
        throw new AssertionError("every pair is a word");
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The searched text is the failure message when nothing matches. Only the first match is
        // clicked.
        assertNotNull(text, found.isEmpty() ? null : found.get(0));
        found.get(0).performClick();
    }
}
