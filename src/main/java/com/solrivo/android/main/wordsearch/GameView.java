/*
 * Draws and runs a word search puzzle on a SurfaceView. The first onDraw reads the game
 * preferences, sizes cells to fit above a footer band, and starts a thread that places random
 * words from wordList into a WordGrid. A TickScheduler calls onTick, which advances the game
 * counter and repaints every 100 ticks. Touch drags a selection line that is matched against
 * placed or dictionary words. Every paint goes through redraw, which can run on the generation
 * thread, so the status TextView is changed only through uiHandler; finding the last word stops
 * the ticker and calls listener.update.
 */
package com.solrivo.android.main.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.wordsearch.time.TimeFormatter;
import com.solrivo.android.main.wordsearch.grid.PlacedWord;
import com.solrivo.android.main.wordsearch.grid.Selection2;
import com.solrivo.android.main.wordsearch.grid.WordGrid;
import com.solrivo.android.main.wordsearch.random.RandomInts;
import com.solrivo.android.main.wordsearch.text.StringUtils;
import com.solrivo.android.main.wordsearch.timer.TickListener;
import com.solrivo.android.main.wordsearch.timer.TickScheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Word search game view
 */
public final class GameView extends SurfaceView implements SurfaceHolder.Callback, TickListener {
    /**
     * Notified through update() when the count of words still to find drops to zero.
     */
    private Updatable listener;
    /**
     * Lookup of dp-to-pixel conversions for 0..199, filled once by setDensity and read by
     * toPixels.
     */
    public int[] pixelTable = null;
    /**
     * Translucent stroke colors for found words, chosen by a word's position in placedWords modulo
     * the 21 entries; the alpha of 85 keeps letters readable under the line.
     */
    public int[] highlightColors = new int[] {
        Color.argb(85, 191, 0, 0),    Color.argb(85, 191, 0, 136),  Color.argb(85, 191, 0, 191),
        Color.argb(85, 191, 136, 0),  Color.argb(85, 191, 136, 136), Color.argb(85, 191, 136, 191),
        Color.argb(85, 191, 191, 0),  Color.argb(85, 136, 0, 191),  Color.argb(85, 136, 136, 0),
        Color.argb(85, 136, 136, 191),Color.argb(85, 136, 191, 0),  Color.argb(85, 136, 191, 136),
        Color.argb(85, 136, 191, 191),Color.argb(85, 0, 0, 136),    Color.argb(85, 0, 0, 191),
        Color.argb(85, 0, 136, 0),    Color.argb(85, 0, 136, 136),  Color.argb(85, 0, 136, 191),
        Color.argb(85, 0, 191, 0),    Color.argb(85, 0, 191, 136),  Color.argb(85, 0, 191, 191)
    };
    /**
     * Countdown decremented by onTick while generation runs; reaching zero sets stopRequested,
     * which bounds generation time and is the only exit of the loop in unlimited mode.
     */
    public int generationTicks = 400;
    public boolean generating = false;
    /**
     * Marks the picture as stale; onTick and onTouchEvent repaint only when it is true.
     */
    public boolean redrawPending = false;
    private float density = 0.0F;
    /**
     * Holds the canvas from the latest lockCanvas call; onTick treats a non-null value as a sign
     * the surface has been drawn.
     */
    private Canvas lockedCanvas = null;
    private boolean initialized = false;
    private int cellHeight = -1;
    private int cellWidth = -1;
    /**
     * Exit flag of the generation loop, set by onTick's countdown and by the thread itself when it
     * finishes.
     */
    boolean stopRequested = false;
    /**
     * Bound on placed words for a limited game; the loop keeps running while the placed count is
     * at or below it.
     */
    int maxWords;
    Vector wordList = null;
    /**
     * Height in pixels of the footer band under the grid, recomputed in onDraw and layoutGrid as
     * whatever height the whole rows leave over.
     */
    private int bottomMargin = -1;
    /**
     * Created by the first onDraw; during generation foundWords counts placed words, afterwards it
     * counts words still to find.
     */
    WordGrid game = null;
    private Rect footerRect = null;
    private Rect dividerRect = null;
    private int viewHeight = -1;
    private int viewWidth = -1;
    private TickScheduler renderer = null;
    Handler uiHandler;
    TextView statusView;

    /**
     * The ticker starts here, before any surface exists; surfaceCreated starts it again after hide
     * has stopped it.
     */
    public GameView(Context context, Updatable listener, Vector vector, TextView view, Handler handler) {
        super(context);
        uiHandler = handler;
        statusView = view;
        statusView.setVisibility(View.VISIBLE);
        setDensity(Float.valueOf(getResources().getDisplayMetrics().density));
        this.listener = listener;
        wordList = vector;
        renderer = new TickScheduler();
        renderer.start(this);
        getHolder().addCallback(this);
    }

    /**
     * The table is built only once, so a later call changes density while toPixels keeps the first
     * values for 0..199.
     */
    private void setDensity(Float f) {
        density = f;

        if (pixelTable == null) {
            pixelTable = new int[200];
            for (int i = 0; i < 200; i++) {
                pixelTable[i] = (int) ((f * i) + 0.5f);
            }
        }
    }

    /**
     * Paint path used from the UI thread, the ticker and the generation thread; the finally block
     * posts the canvas even if onDraw throws, so the surface is not left locked.
     */
    public final void redraw() {
        SurfaceHolder sHolder = getHolder();
        if (sHolder == null) return;

        try {
            lockedCanvas = sHolder.lockCanvas();
            if (lockedCanvas != null) {
                onDraw(lockedCanvas);
                redrawPending = false;
            }
        } finally {
            if (lockedCanvas != null) {
                sHolder.unlockCanvasAndPost(lockedCanvas);
            }
        }
    }

    @Override
    public final void onTick() {
        // The counter advances only once the surface has been drawn and words remain to be found.
        if (lockedCanvas != null && (game != null && game.foundWords != 0)) {
            if (game != null) {
                int origVal = game.hintsUsed / 100;
                game.hintsUsed++;
                // Repaint only when the counter crosses a multiple of 100, for example from 199 to
                // 200, rather than on every tick.
                if (origVal != game.hintsUsed / 100) {
                    redrawPending = true;
                }
            }
        }
        if (generating) {
            if (generationTicks > 0) {
                generationTicks--;
            } else {
                stopRequested = true;
            }
        }
        if (redrawPending) redraw();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int r, int i, int i2) {
        layoutGrid();
        redraw();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Restarts the ticker stopped by hide when a previous surface was destroyed.
        renderer.start(this);
        redraw();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hide();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (canvas == null) return;

        // viewWidth starts at -1, so this block runs once, on the first paint.
        if (viewWidth == -1) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            // Reserves 50 dp for the footer before cell sizes are known.
            bottomMargin = toPixels(50);

            if (game == null) {
                int gameId = PreferenceUtil.getInt(getContext(), "b18", 0);
                int gameLevel = PreferenceUtil.getInt(getContext(), "b16", 5);
                int unlimitedGame = PreferenceUtil.getInt(getContext(), "b17", 0);
                int numCells;

                // Levels 0 to 4 pick a fixed number of cells across; any other level fits as many
                // cells of about 40 dp as the width allows.
                if (gameLevel == 0) {
                    numCells = 6;
                } else if (gameLevel == 1) {
                    numCells = 8;
                } else if (gameLevel == 2) {
                    numCells = 10;
                } else if (gameLevel == 3) {
                    numCells = 15;
                } else if (gameLevel == 4) {
                    numCells = 20;
                } else {
                    numCells = viewWidth / toPixels(40);
                }
                cellWidth = viewWidth / numCells;
                cellHeight = cellWidth;
                // Example: width 1080, height 1920, density 3 and level 2 give 10 cells of 108 px;
                // 1920 minus 150 leaves 1770 px, which holds 16 rows, so the footer becomes 1920
                // minus 1728, or 192 px.
                bottomMargin = viewHeight - bottomMargin;
                int numColumns = bottomMargin / cellWidth;
                bottomMargin = viewHeight - (cellWidth * numColumns);
                game = new WordGrid(gameLevel, gameId, unlimitedGame, numCells, numColumns);
                game.active = gameId == 0;
                game.foundWords = 0;
                WordGrid wordGrid = game;
                for (int i = 0; i < wordGrid.rows; i++) {
                    for (int i2 = 0; i2 < wordGrid.cols; i2++) {
                        wordGrid.letters[i][i2] = (char) 0;
                    }
                }
                // Word target is a tenth of the cell count with a floor of 2; a 10 by 16 grid
                // gives 16.
                int i3 = (game.rows * game.cols) / 10;
                if (i3 < 2) {
                    i3 = 2;
                }
                if (unlimitedGame == 1) {
                    maxWords = Integer.MAX_VALUE;
                } else {
                    maxWords = i3;
                }

                // Generation runs off the UI thread and shares game, stopRequested and generating
                // with onTick through plain fields.
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        generating = true;
                        Map<Integer, PlacedWord> map = new HashMap<>();
                        boolean z = true;
                        // The loop exits once the placed count exceeds maxWords, so a limited game
                        // holds maxWords plus one words, or fewer if the countdown stops it first.
                        while (!stopRequested && game.foundWords <= maxWords) {
                            int randomBelow = RandomInts.randomBelow(wordList.size());
                            String str = StringUtils.toUpperCase2(((String) wordList.get(randomBelow)).trim());
                            // Each word-list index is placed at most once and blank entries are
                            // skipped; the true flag is passed only until the first successful
                            // placement.
                            if (!map.containsKey(randomBelow) && StringUtils.isNotBlank(str)) {
                                PlacedWord placeWord = game.placeWord(str, z);
                                if (placeWord != null) {
                                    map.put(randomBelow, placeWord);
                                    game.foundWords = map.size();
                                    z = false;
                                }
                            }
                        }
                        // The grid is filled and marked complete before the repaint, and
                        // foundWords keeps the placed count so it can then be counted down as
                        // words are found.
                        stopRequested = true;
                        generating = false;
                        game.score = game.foundWords;
                        game.setPlacedWords(map);
                        game.fillEmpty();
                        game.complete = true;
                        redrawPending = true;
                        redraw();
                    }
                }).start();
            }
            layoutGrid();
            initialized = true;
        }
        drawBoard(canvas);
        redrawPending = false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Masking with 255 strips the pointer index bits so only the action code is compared.
        int action = motionEvent.getAction() & 255;
        if (initialized && game.complete) {
            // Touch coordinates become cell indices; in this view the first index runs across the
            // width, so x is checked against rows and y against cols.
            int x = (int) motionEvent.getX() / cellWidth;
            int y = (int) motionEvent.getY() / cellHeight;
            Selection2 selection = game.getSelection();
            if (x >= 0 && y >= 0 && x < game.rows && y < game.cols) {
                // A press, or a move with no selection in progress, starts a one-cell selection.
                if (action == MotionEvent.ACTION_DOWN || selection == null) {
                    game.highlightLines(new Selection2(x, y, x, y));
                    redrawPending = true;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    int oldRow = selection.endRow;
                    int oldCol = selection.endCol;
                    // The drag end snaps to the cell marked in game.highlighted that is nearest
                    // the finger, so the line can only end on such a cell.
                    double minDist = Double.MAX_VALUE;
                    int closestEndRow = -1;
                    int closestEndCol = -1;
                    for (int i = 0; i < game.rows; i++) {
                        for (int i2 = 0; i2 < game.cols; i2++) {
                            if (game.highlighted[i][i2]) {
                                int dx = x - i;
                                int dy = y - i2;
                                double distance = Math.sqrt((dx * dx) + (dy * dy));
                                if (distance < minDist) {
                                    minDist = distance;
                                    closestEndRow = i;
                                    closestEndCol = i2;
                                }
                            }
                        }
                    }
                    if (closestEndRow != -1 && closestEndCol != -1) {
                        selection.endRow = closestEndRow;
                        selection.endCol = closestEndCol;
                    }
                    WordGrid wordGrid = game;
                    PlacedWord placedWord = null;
                    // First match is by exact endpoints, or reversed endpoints for a palindrome,
                    // so dragging either way over such a word counts.
                    for (int i3 = 0; placedWord == null && i3 < wordGrid.placedWords.length; i3++) {
                        PlacedWord placedWord2 = wordGrid.placedWords[i3];
                        if ((placedWord2.startRow == selection.startRow && placedWord2.startCol == selection.startCol && placedWord2.endRow == selection.endRow && placedWord2.endCol == selection.endCol) || ((placedWord2.palindrome && placedWord2.startRow == selection.endRow && placedWord2.startCol == selection.endCol && placedWord2.endRow == selection.startRow && placedWord2.endCol == selection.startCol))) {
                            placedWord = placedWord2;
                        }
                    }
                    // Otherwise the letters under the line are compared with unfound placed words,
                    // so the same word spelled elsewhere in the grid is accepted and its
                    // coordinates move to the selection.
                    if (placedWord == null) {
                        String lowerCase = wordGrid.readWord(selection).toLowerCase();
                        for (int i4 = 0; placedWord == null && i4 < wordGrid.placedWords.length; i4++) {
                            PlacedWord placedWord3 = wordGrid.placedWords[i4];
                            if (placedWord3.word.equalsIgnoreCase(lowerCase) && !placedWord3.found) {
                                placedWord = placedWord3;
                            }
                        }
                        if (placedWord != null) {
                            placedWord.startRow = selection.startRow;
                            placedWord.startCol = selection.startCol;
                            placedWord.endRow = selection.endRow;
                            placedWord.endCol = selection.endCol;
                        }
                    }
                    // Last, any text of two or more letters found in wordList in lower case is
                    // appended as a new placed word; foundWords is raised first so the decrement
                    // below leaves the remaining count unchanged.
                    if (placedWord == null) {
                        String wordRead = game.readWord(selection);
                        if (wordRead.length() <= 1 || !wordList.contains(wordRead.toLowerCase())) {
                            placedWord = null;
                        } else {
                            PlacedWord placedWord4 = new PlacedWord(wordRead, selection.startRow, selection.startCol, selection.endRow, selection.endCol);
                            int length = game.placedWords.length;
                            PlacedWord[] placedWordArr = new PlacedWord[length + 1];
                            System.arraycopy(game.placedWords, 0, placedWordArr, 0, length);
                            placedWordArr[length] = placedWord4;
                            game.placedWords = placedWordArr;
                            game.foundWords++;
                            placedWord = placedWord4;
                        }
                    }
                    // Words already found are skipped, so each counts once; reaching zero ends the
                    // game by stopping the ticker and notifying the listener.
                    if (placedWord != null && !placedWord.found) {
                        game.foundWords--;
                        if (game.foundWords == 0) {
                            hide();
                            listener.update();
                        }
                        placedWord.found = true;
                        game.highlightLines((Selection2) null);
                    }
                    // A drag that keeps the same end cell does not repaint.
                    if (!(selection.endRow == oldRow && selection.endCol == oldCol)) {
                        redrawPending = true;
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    // Lifting the finger drops the selection without checking it.
                    game.highlightLines((Selection2) null);
                    redrawPending = true;
                }
            }
        }
        if (redrawPending) redraw();
        // Returning true keeps the gesture's move and up events coming to this view.
        return true;
    }

    /**
     * Values outside the table are computed on the spot with the same rounding.
     */
    private int toPixels(int i) {
        return (i < 0 || i >= 200) ?
                (int) (((float) i * density) + 0.5f)
                : pixelTable[i];
    }

    /**
     * Recomputes cell sizes from the current view size; cellHeight may differ from cellWidth here,
     * and the footer takes the pixels whole rows leave. With the example above, 1080/10 and
     * 1728/16 both give 108 px.
     */
    private void layoutGrid() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        cellWidth = viewWidth / game.rows;
        cellHeight = (viewHeight - bottomMargin) / game.cols;
        int i = game.cols * cellHeight;
        bottomMargin = viewHeight - i;
        footerRect = new Rect(0, viewHeight - bottomMargin, viewWidth, viewHeight);
        // A one-pixel line along the top edge of the footer.
        dividerRect = new Rect(0, viewHeight - bottomMargin, viewWidth, (viewHeight - bottomMargin) + 1);
    }

    /**
     * Draws a thick round-capped line from the center of the start cell to the center of the end
     * cell, 70% of cellWidth wide; it reads cellBounds, so drawBoard must have laid out the cells
     * first.
     */
    private void drawSelection(Canvas canvas, Selection2 selection) {
        Paint paint;
        Path path;
        int i = cellWidth / 2;
        int i2 = cellHeight / 2;
        double d = cellWidth;
        Double.isNaN(d);
        int i3 = (int) (d * 0.7d);
        if (selection != null) {
            path = new Path();
            path.moveTo(game.cellBounds[selection.startRow][selection.startCol].left + i, game.cellBounds[selection.startRow][selection.startCol].top + i2);
            path.lineTo(game.cellBounds[selection.endRow][selection.endCol].left + i, game.cellBounds[selection.endRow][selection.endCol].top + i2);
            paint = new Paint();
            paint.setColor(selection.color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth((float) i3);
            canvas.drawPath(path, paint);
        }
    }

    private void drawBoard(Canvas canvas) {
        double d = cellWidth;
        Double.isNaN(d);
        // Letter size is 60% of the cell width.
        int i = (int) (d * 0.6d);
        canvas.drawColor(Color.parseColor("#9acebd"));
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize((float) i);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint paint2 = new Paint();
        paint2.setColor(Color.WHITE);
        int i2 = 0;
        for (int i3 = 0; i3 < game.rows; i3++) {
            int i4 = 0;
            for (int i5 = 0; i5 < game.cols; i5++) {
                // Each white cell is inset one pixel, leaving the background showing as grid
                // lines; its bounds are saved for drawSelection.
                Rect rect = new Rect(i2 + 1, i4 + 1, (cellWidth + i2) - 1, (cellHeight + i4) - 1);
                canvas.drawRect(rect, paint2);
                game.cellBounds[i3][i5] = rect;
                if (game.complete) {
                    String ch = Character.toString(game.letters[i3][i5]);
                    // The baseline sits half the spare height above the cell bottom, roughly
                    // centering letters of the chosen size.
                    canvas.drawText(ch, ((float) (cellWidth / 2)) + i2, (float) ((cellHeight + i4) - ((cellHeight - i) / 2)), paint);
                    // A letter StringUtils counts as blank gets an @ drawn in its place.
                    if (StringUtils.isBlank(ch)) {
                        canvas.drawText("@", ((float) (cellWidth / 2)) + i2, (float) ((cellHeight + i4) - ((cellHeight - i) / 2)), paint);
                    }
                }
                i4 += cellHeight;
            }
            i2 += cellWidth;
        }
        PlacedWord[] placedWordArr = game.placedWords;
        if (placedWordArr != null) {
            int i6 = 0;
            // The color index advances for every entry, found or not, so a word's color depends
            // only on its position; the 23rd entry gets the second color. The selection is built
            // once and cached on the word.
            for (PlacedWord placedWord : placedWordArr) {
                if (placedWord != null && placedWord.found) {
                    if (placedWord.selection == null) {
                        placedWord.selection = new Selection2(placedWord.startRow, placedWord.startCol, placedWord.endRow, placedWord.endCol);
                        placedWord.selection.color = highlightColors[i6];
                    }
                    drawSelection(canvas, placedWord.selection);
                }
                i6++;
                if (i6 >= highlightColors.length) {
                    i6 = 0;
                }
            }
            // The live drag selection is drawn last so it sits above found words.
            drawSelection(canvas, game.getSelection());
        }
        int i7 = bottomMargin;
        // Footer text size fits three lines in the band; a 192 px footer at density 3 gives (192 -
        // 6) / 3 - 6, or 56 px.
        int pixels = ((i7 - toPixels(2)) / 3) - toPixels(2);
        Paint paint3 = new Paint();
        paint3.setColor(Color.WHITE);
        paint3.setTextSize((float) pixels);
        paint3.setTextAlign(Paint.Align.LEFT);
        // The width of an A serves as the gap between listed words.
        int measureText = (int) paint3.measureText("A");
        int pixels2 = toPixels(4);
        int pixels3 = viewHeight - bottomMargin;
        int i8 = pixels3 + pixels;
        int pixels4 = i8 + toPixels(0);
        Paint paint4 = new Paint();
        paint4.setColor(Color.argb(170, 51, 51, 85));
        canvas.drawRect(footerRect, paint4);
        paint4.setColor(Color.WHITE);
        canvas.drawRect(dividerRect, paint4);
        // Remaining words are listed only when the game is active, which onDraw sets from a game
        // id of 0.
        if (game != null && placedWordArr != null && game.complete && game.active) {
            int i9 = 0;
            for (PlacedWord placedWord2 : placedWordArr) {
                if (placedWord2 != null && !placedWord2.found) {
                    String str = placedWord2.word;
                    int measureText2 = (int) paint3.measureText(str);
                    // A word that would pass the right margin moves to a new line; the list stops
                    // at the start of a third line, and a word whose baseline falls within 4 dp of
                    // the bottom is not drawn.
                    if (pixels2 + measureText2 + toPixels(4) > viewWidth) {
                        pixels2 = toPixels(4);
                        pixels4 += pixels + toPixels(2);
                        i9++;
                    }
                    if (i9 == 2) break;
                    if (pixels4 <= viewHeight - toPixels(4)) {
                        canvas.drawText(str, (float) pixels2, (float) pixels4, paint3);
                    }
                    pixels2 = pixels2 + measureText2 + measureText;
                }
            }
        }

        // drawBoard may run on the generation or ticker thread, so the status text is set through
        // uiHandler; it shows the remaining count over the total placed and the formatted counter.
        uiHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (game != null && game.complete) {
                    int i6;
                    if (game.placedWords == null) {
                        i6 = game.foundWords;
                    } else {
                        i6 = game.placedWords.length;
                    }
                    statusView.setText(game.foundWords + "/" + i6 + "  " + TimeFormatter.format(game.hintsUsed, false));
                } else {
                    statusView.setText("Starting Game...");
                }
            }
        });
    }

    /**
     * Returns the tick counter that the status line formats as time, or 0 before the game exists.
     */
    public final int getElapsed() {
        return game != null ? game.hintsUsed : 0;
    }

    /**
     * Hides the status line and stops ticks, which also freezes the counter; called when the
     * surface is destroyed and when the last word is found.
     */
    public final void hide() {
        statusView.setVisibility(View.GONE);
        renderer.stop();
    }
}
