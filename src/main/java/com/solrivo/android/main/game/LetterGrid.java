/*
 * Holds a width-by-height grid of letters in a row-major char array and fills it randomly from a
 * fixed weighted pool. The constructor shuffles the pool once; each fillGrid call then draws every
 * cell from that same shuffled order.
 */
package com.solrivo.android.main.game;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Implementation of a letter grid.
 */
public final class LetterGrid implements Grid {
    private final char[] cells;
    private final int width;
    private final int height;
    private final Random random;
    /**
     * A random permutation of letterPool, fixed for the grid's lifetime.
     */
    private final char[] shuffledPool;

    public LetterGrid(int width, int height) {
        this.width = width;
        this.height = height;
        cells = new char[width * height];
        random = new Random();
        shuffledPool = shufflePool();
    }

    private char[] shufflePool() {
        char[] pool = new char[letterPool.length];
        List<Character> source = new LinkedList<Character>();
        source.addAll(Arrays.asList(letterPool));
        for (int i = 0; i < letterPool.length; i++) {
            // Each step removes a uniformly chosen remaining letter, which gives a uniform
            // shuffle.
            pool[i] = source.remove(random.nextInt(source.size()));
        }
        return pool;

    }

    public final void fillGrid() {
        for (int i = cells.length - 1; i >= 0; i--) {
            cells[i] = shuffledPool[
                    random.nextInt(letterPool.length / 16)* 16 + i];
        }
    }

    @Override public final char getLetter(int row, int col) {
        return cells[width * row + col];
    }

    @Override public final int getWidth() {
        return width;
    }

    @Override public final int getHeight() {
        return height;
    }

    @Override public final String toString() {
        return new String(cells);
    }

    private static final Character[] letterPool = new Character[] {
        'A', 'A', 'A', 'A', 'A', 'A', 'A', 'A', 'A',
        'B', 'B', 'C', 'C', 'D', 'D', 'D', 'D',
        'E', 'E', 'E', 'E', 'E', 'E', 'E', 'E', 'E', 'E', 'E',
        'F', 'F', 'G', 'G', 'G', 'H', 'H',
        'I', 'I', 'I', 'I', 'I', 'I', 'I', 'I',
        'J', 'K', 'L', 'L', 'L', 'L', 
        'M', 'M', 'N', 'N', 'N', 'N', 'N', 'N',
        'O', 'O', 'O', 'O', 'O', 'O', 'O', 'O', 'P', 'P',
        'R', 'R', 'R', 'R', 'R', 'R', 'S', 'S', 'S', 'S',
        'T', 'T', 'T', 'T', 'T', 'T', 'U', 'U', 'U', 'U',
        'V', 'V', 'W', 'W', 'X', 'Y', 'Y', 'Z'
    };
}
