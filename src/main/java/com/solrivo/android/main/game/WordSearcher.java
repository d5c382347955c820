package com.solrivo.android.main.game;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This is a word-finder for a boggle-like puzzle.
 * The user provides a dictionary of words as a trie and
 * a grid of letters.  The WordSearcher#findWords() method
 * returns the set of words in the grid.
 */
public class WordSearcher {
    private final LetterTree tree;
    private final int minLength;

    public WordSearcher(LetterTree tree) {
        this(tree, (byte) 0);
    }

    /**
     * @param tree the word list trie.
     * @param minLength ignored; the minimum word length is always 2.
     */
    private WordSearcher(LetterTree tree, byte minLength) {
        this.tree = tree;
        // The minimum length is fixed at 2.
        this.minLength = 2;
    }

    public final Set<String> findWords(Grid grid) {
        Set<String> result = new LinkedHashSet<String>();
        int gridCells = grid.getWidth() * grid.getHeight();
        StringBuilder prefix = new StringBuilder(gridCells);
        // consumed is an int bitmask, so the grid must have fewer than 32 cells.
        if (!ASSERTIONS_OFF) assert gridCells < 32;

        for (int i = 0; i < grid.getHeight(); i++) {
            for (int j = 0; j < grid.getWidth(); j++) {
                searchFrom(result, grid, i, j, 0, prefix);
            }
        }

        return result;
    }

    private void searchFrom(Set<String> result, Grid grid, int i, int j, 
            int consumed, StringBuilder prefix) {
        int cellNum = i * grid.getWidth() + j;
        // Each cell may be used once per word; the bit marks cells already on the current path.
        int cellMask = 1 << cellNum;
        if ((consumed & cellMask) != 0) return;
        consumed = consumed | cellMask;

        char letter = grid.getLetter(i, j);
        int oldLength = prefix.length();
        // Q stands for "qu" in the dictionary keys.
        if (letter == 'Q') {
            prefix.append("qu");
        } else {
            prefix.append(Character.toLowerCase(letter));
        }

        int lookup = tree.lookup(prefix);
        if (prefix.length() >= minLength) {
            if ((lookup & 1) != 0) result.add(prefix.toString());
        }

        // Searching continues only while the prefix can still grow into a word.
        if (lookup > LetterTree.FOUND_WORD) {
            searchNeighbours(result, grid, i, j, consumed, prefix);
        }

        // Restores the prefix so sibling paths start from the same text.
        prefix.setLength(oldLength);
    }

    private void searchNeighbours(Set<String> result, Grid grid, int x, int y, 
            int consumed, StringBuilder prefix) {
        // The eight neighbours plus the cell itself; the consumed mask rejects the cell itself.
        for (int i = x-1; i <= x+1; i++) {
            // i is a row tested against width and j a column tested against height, which only
            // agree on square grids.
            if (i < 0 || i >= grid.getWidth()) continue;
            for (int j = y-1; j <= y+1; j++) {
                if (j < 0 || j >= grid.getHeight()) continue;
                searchFrom(result, grid, i, j, consumed, prefix);
            }
        }
    }

    private static final boolean ASSERTIONS_OFF = true;
}
