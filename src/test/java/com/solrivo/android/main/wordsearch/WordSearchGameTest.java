/*
 * Robolectric test that plays a whole word-search game on a board drawn with native graphics. A
 * game is started, the board is sized, and its surface callbacks are driven by hand. Each placed
 * word is then dragged across with touch events, and the finished game's name prompt is answered
 * so that the record list can be checked. The nested shadow gives SurfaceView a holder with a real
 * bitmap canvas, and the helpers send touches at cell centres and find the board.
 */
package com.solrivo.android.main.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.SearchTest;
import com.solrivo.android.main.activity.WordSearchActivity;
import com.solrivo.android.main.wordsearch.grid.PlacedWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/** Native graphics: the board is laid out and drawn on a real canvas, from its surface. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WordSearchGameTest.DrawnSurface.class)
@RunWith(RobolectricTestRunner.class)
public class WordSearchGameTest {

    @Test
    public void aGridIsMadeFromTheWordsADraggedWordIsFoundAndAFinishedGameIsARecord() throws Exception {
        LauncherTest.startLauncher();
        WordSearchActivity screen = Robolectric.buildActivity(WordSearchActivity.class).setup().get();
        SearchTest.settle();
        screen.onPlayClick(null);
        SearchTest.settle();
        GameView board = find((ViewGroup) screen.findViewById(R.id.surface));
        board.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 480, 800);
        // Nothing creates the surface under Robolectric, so the shadow's holder is taken and the
        // callbacks are called directly, created before changed, with the same 480 by 800 size.
        SurfaceHolder surface = ((DrawnSurface) Shadow.extract(board)).holder;
        long start = System.currentTimeMillis();
        board.surfaceCreated(surface);
        board.surfaceChanged(surface, 0, 480, 800);
        // Settles up to 50 times until game.complete is set; the assert below fails if it never
        // is.
        for (int i = 0; i < 50 && !board.game.complete; i++) {
            SearchTest.settle();
        }
        assertTrue(board.game.complete);
        // the clock runs while words are left, and the status line shows the seconds gone by
        Thread.sleep(1500);
        SearchTest.settle();
        String status = ((TextView) screen.findViewById(R.id.info_view)).getText().toString();
        // The last five characters are read as mm:ss; for example, a status ending in 00:02 gives
        // 0*60 + 2 = 2, which must be at least 1 and, times 1000, no more than the milliseconds
        // since start.
        int shown = Integer.parseInt(status.substring(status.length() - 5, status.length() - 3)) * 60
                + Integer.parseInt(status.substring(status.length() - 2));
        assertTrue(status, shown >= 1 && shown * 1000 <= System.currentTimeMillis() - start);
        int toFind = board.game.foundWords;
        PlacedWord word = board.game.placedWords[0];
        assertEquals(word.word.toUpperCase(), board.game.readWord(new com.solrivo.android.main.wordsearch.grid.Selection2(
                word.startRow, word.startCol, word.endRow, word.endCol)).toUpperCase());

        // Cells are taken as 480 px divided by rows, with integer division; for example, 10 rows
        // give 48 px.
        int cell = 480 / board.game.rows;
        // The drag is a down on the first letter and a move onto the last, with no ACTION_UP, so
        // the board must count the word found on the move.
        touch(board, MotionEvent.ACTION_DOWN, word.startRow, word.startCol, cell);
        touch(board, MotionEvent.ACTION_MOVE, word.endRow, word.endCol, cell);
        assertTrue(word.found);
        assertEquals(toFind - 1, board.game.foundWords);

        // the last word found ends the game; its time is a record, saved under the name given
        for (PlacedWord left : board.game.placedWords) {
            if (!left.found) {
                touch(board, MotionEvent.ACTION_DOWN, left.startRow, left.startCol, cell);
                touch(board, MotionEvent.ACTION_MOVE, left.endRow, left.endCol, cell);
            }
        }
        Intent ask = null;
        // The name prompt may start only after pending work, so the started-activity queue is
        // polled over up to 20 settles.
        for (int i = 0; i < 20 && ask == null; i++) {
            SearchTest.settle();
            ask = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(PlayerNameInputActivity.class.getName(), ask.getComponent().getClassName());
        PlayerNameInputActivity prompt = Robolectric.buildActivity(PlayerNameInputActivity.class, ask).setup().get();
        ((EditText) prompt.findViewById(R.id.eNewName)).setText("Rina");
        prompt.onAcceptClick(null);
        // Robolectric does not return the prompt's result by itself, so its result code and intent
        // are handed to the game screen here, as onActivityResult would receive them.
        shadowOf(screen).receiveResult(ask, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        TextView name = null;
        for (int i = 0; i < 20 && name == null; i++) {
            SearchTest.settle();
            ArrayList<View> found = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(found, "Rina", View.FIND_VIEWS_WITH_TEXT);
            name = found.isEmpty() ? null : (TextView) found.get(0);
        }
        // The first child of the row that holds the entered name must read "#1".
        assertEquals("#1", ((TextView) ((ViewGroup) name.getParent()).getChildAt(0)).getText().toString());
    }

    /** A surface that gives its holder's user a canvas to draw on, as a device's screen does. */
    @Implements(SurfaceView.class)
    public static class DrawnSurface extends ShadowSurfaceView {
        /**
         * Each lockCanvas call gives the canvas of a new 480 by 800 ARGB_8888 bitmap, so nothing
         * drawn is kept from one frame to the next.
         */
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    private static void touch(GameView board, int action, int row, int col, int cell) {
        long now = SystemClock.uptimeMillis();
        // A touch lands at a cell's centre, index times cell plus half a cell; for example, index
        // 2 with 48 px cells gives 2*48 + 24 = 120 px.
        board.onTouchEvent(MotionEvent.obtain(now, now, action, row * cell + cell / 2f, col * cell + cell / 2f, 0));
    }

    /**
     * Looks only at direct children and fails the test with AssertionError if none is a GameView.
     */
    private static GameView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof GameView) {
                return (GameView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no game board");
    }
}
