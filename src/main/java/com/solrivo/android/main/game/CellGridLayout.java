/*
 * Lays out a square grid of letter cells, tracks a finger-drawn path through adjacent cells, and
 * colors the cells to show a result. onLayout picks a 3x3 or 4x4 grid from a stored preference and
 * positions the first gridSize² children as cells in row-major order. It then fills them from the
 * LetterGrid and shares the path array with the CanvasView overlay. onTouchEvent extends that path
 * and getSelectedWord reads it back, while setTileState, resetTiles and clearSelection restyle the
 * cells or empty the path. setGrid and setCanvasView may be called before layout, because onLayout
 * re-applies both.
 */
package com.solrivo.android.main.game;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.PreferenceUtil;

/**
 * A custom layout to display a grid of letter cells.
 */
public class CellGridLayout extends RelativeLayout {
    private LetterGrid grid;
    private boolean enabled;

    private int gridSize;
    private int cellSize = 0;

    private CanvasView canvasView;
    private byte selectedCount;
    /**
     * Touched cell indices in order, always followed by a -1 sentinel that the canvas stops at;
     * selectedCount is the path length.
     */
    private byte[] selectedCells;

    GameSingleton gameInstance;

    public CellGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gameInstance = GameSingleton.getInstance();
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        // Uses the larger of the two measure specs for both dimensions, so the layout is measured
        // square.
        int max = Math.max(widthSpec, heightSpec);
        super.onMeasure(max, max);
    }

    @Override protected void onLayout(
            boolean changed, int left, int top, int right, int bottom) {
        int widthSize = right - left;
        int heightSize = bottom - top;

        int gridcell = PreferenceUtil.getInt(getContext(), "k64", 0);
        // A stored value of 1 gives a 4x4 grid; anything else gives 3x3.
        gridSize = (int) Math.sqrt(gridcell == 1 ? 16 : 9);
        // One extra slot holds the sentinel: a path never repeats a cell, so at most gridSize²
        // cells come before it.
        selectedCells = new byte[gridSize * gridSize + 1];

        for(int i = 0; i < selectedCells.length; i++)
            selectedCells[i] = -1;
        selectedCount = 0;

        cellSize = Math.min(widthSize, heightSize) / gridSize;
        for (int i = gridSize * gridSize - 1; i >= 0; i--) {
            TextView cell = getCell(i);
            int x = i / gridSize;
            int y = i % gridSize;
            // Cells are inset by a sixth of a cell on every side; with cellSize 120, cell 0 spans
            // (20, 20) to (100, 100), and cell 5 of a 4x4 grid (row 1, column 1) spans (140, 140)
            // to (220, 220).
            cell.layout(y * cellSize + cellSize/6, x * cellSize + cellSize/6,
                        (y + 1) * cellSize - cellSize/6, (x + 1) * cellSize - cellSize/6);
        }
        // This runs once cellSize is known, so letters passed to setGrid before layout reach the
        // cells now.
        if (grid != null) {
            setGrid(grid);
        }

        if (canvasView != null) {
            canvasView.layout(left, top, right, bottom);
            canvasView.setGridData(gridSize, cellSize, selectedCells);
        }
    }

    public final void setCanvasView(CanvasView view) {
        this.canvasView = view;
    }

    private TextView getCell(int index) {
        return (TextView) getChildAt(index);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return false;

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_UP:
            return false;
        }

        int j = ((int)event.getY()) / cellSize;
        int i = ((int)event.getX()) / cellSize;

        double xoff = event.getY() - (j + 0.5)*cellSize;
        double yoff = event.getX() - (i + 0.5)*cellSize;

        int index = -1;
        // A touch counts only inside a circle of squared radius cellSize²/6 around the cell
        // center, about 0.41 of a cell; with cellSize 120 that is 2400, roughly 49 px, so touches
        // near cell edges and corners are ignored.
        if ( (xoff*xoff + yoff*yoff) > cellSize*cellSize/6)
            index = -1;
        else
            index = j*gridSize + i;

        // Misses are consumed without changing the path.
        if (index < 0 || index >= gridSize*gridSize)
            return true;

        switch (event.getActionMasked()) {
        // A down event starts a new one-cell path and falls through; the repeat check below then
        // finds that cell and returns.
        case MotionEvent.ACTION_DOWN:
            selectedCells[0] = (byte) index;
            selectedCells[1] = -1;
            selectedCount = 1;
            selectTile(index);  // fallthrough
        case MotionEvent.ACTION_MOVE:
            if (!ASSERTIONS_OFF) assert index < gridSize * gridSize;
            // A cell already in the path is never added again.
            for (int c = selectedCount - 1; c >= 0; c--) {
                if (selectedCells[c] == index) return true;
            }

            boolean adjacent = false;
            if (selectedCount > 0) {
                byte previous = selectedCells[selectedCount - 1];
                int pj = previous % gridSize;
                int pi = previous / gridSize;
                int cj = (index % gridSize);
                int ci = index / gridSize;
                // Adjacent means a Chebyshev distance of 1, diagonals included (pi and ci are
                // rows, pj and cj are columns): in a 4x4 grid, cells 4 and 5 both qualify after
                // cell 0, but cell 2 does not.
                adjacent = (Math.max(Math.abs(pi - ci), Math.abs(pj - cj)) == 1);
                if (adjacent) {
                    int left = pj, right = cj;
                    if (left > right) {
                        left = cj;
                        right = pj;
                    }
                    int top = pi, bot = ci;
                    if (top > bot) {
                        top = ci;
                        bot = pi;
                    }
                    // Redraws only the overlay's bounding box around the two cells.
                    canvasView.invalidate(cellSize*left, cellSize*top,
                            cellSize*(right + 1), cellSize*(bot + 1));
                }
           }

            if (selectedCount == 0 || adjacent) {
                selectedCells[selectedCount++] = (byte) index;
                // Rewrites the sentinel after the new last cell.
                selectedCells[selectedCount] = (byte) -1;
                selectTile(index);
            }
            break;
        }

        return true;
    }

    public final String getSelectedWord() {
        StringBuilder sb = new StringBuilder();
        for (int idx = 0; idx < selectedCount; idx++) {
            TextView cell = getCell(selectedCells[idx]);
            sb.append(cell.getText());
        }
        return sb.toString();
    }

    public final void clearSelection() {
        selectedCount = 0;
        // A sentinel at slot 0 makes the overlay draw nothing.
        selectedCells[0] = -1;
        canvasView.invalidate();
    }

    public enum TileState {FOUND, ALREADY, NORMAL}

    /**
     * These colors are read once while the view is constructed, after the View constructor has set
     * the context.
     */
    private int foundColor = getResources().getColor(R.color.gestureColor);
    private int alreadyColor = getResources().getColor(R.color.alreadyColor);
    private int defaultColor = getResources().getColor(R.color._english);

    public final void setTileState(TileState state) {
        int tileBgId;
        final int letterColor;
        switch (state) {
        case FOUND:
            letterColor = foundColor;
            tileBgId = R.drawable.dogword_found_tile_bg;
            break;
        case ALREADY:
            letterColor = alreadyColor;
            tileBgId = R.drawable.dog_word_tile_bg;
            break;
        default:
            letterColor = defaultColor;
            tileBgId = R.drawable.dog_word_tile_bg;
            break;
        }

        paintSelected(tileBgId, letterColor);

        // FOUND and ALREADY restore every cell to default styling after 200 ms, through a Handler
        // on the calling thread's looper; the path itself stays until clearSelection.
        if (state != TileState.NORMAL) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    resetTiles();
                }}, 200);
        }
    }

    private void paintSelected(int tileBgId, int letterColor) {
        for (int idx = 0; idx < selectedCount; idx++) {
            TextView cell = getCell(selectedCells[idx]);
            cell.setBackgroundResource(tileBgId);
            cell.setTextColor(letterColor);
        }
    }

    /**
     * Restyles all gridSize² cells, not just the path, and leaves the path data untouched.
     */
    public final void resetTiles() {
        int letterColor = defaultColor;
        int tileBgId = R.drawable.dog_word_tile_bg;

        for (int idx = 0; idx < gridSize*gridSize; idx++) {
            TextView cell = getCell(idx);
            cell.setBackgroundResource(tileBgId);
            cell.setTextColor(letterColor);
        }
    }

    private void selectTile(int index) {
        View cell = getChildAt(index);
        if (cell != null) {
            cell.setBackgroundResource(R.drawable.dogword_selected_tile_bg);
        }
    }

    public final LetterGrid getGrid() {
        return grid;
    }

    public final void setGrid(LetterGrid grid) {
        this.grid = grid;
        enabled = true;
        // Before the first layout no cells are placed; onLayout calls back here once cellSize is
        // set.
        if (cellSize == 0) return;

        for (int i = 0; i < grid.getHeight(); i++) {
            for (int j = 0; j < grid.getWidth(); j++) {
                // Uses a row-major index, matching both LetterGrid storage and the child order
                // used in onLayout.
                TextView cell = getCell(i * grid.getWidth() + j);
                char letter = grid.getLetter(i, j);
                cell.setText(new String(new char[] {letter}));
                cell.setTextScaleX(1.0f);
            }
        }
    }

    @Override public boolean isEnabled() {
        return enabled;
    }

    @Override public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private static final boolean ASSERTIONS_OFF = true;
}
