package com.solrivo.android.main.game;

/**
 * Interface for a grid of letters with a width and a height.
 */
public interface Grid {
    /**
     * Row and column are zero-based.
     */
    char getLetter(int row, int col);
    int getWidth();
    int getHeight();
}
