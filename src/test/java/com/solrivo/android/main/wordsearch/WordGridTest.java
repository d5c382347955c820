/*
 * Plain JUnit tests of the word grid. Placed words must read back unchanged over their recorded
 * start and end cells after the empty cells are filled, no cell may stay '\0', and a word longer
 * than the grid gets no place.
 */
package com.solrivo.android.main.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.solrivo.android.main.wordsearch.grid.PlacedWord;
import com.solrivo.android.main.wordsearch.grid.Selection2;
import com.solrivo.android.main.wordsearch.grid.WordGrid;

import org.junit.Test;

public class WordGridTest {

    @Test
    public void placedWordsReadBackFromTheFilledGrid() {
        WordGrid grid = new WordGrid(1, 0, 0, 8, 8);
        String[] words = {"APPLE", "RIVER", "BOOK", "LAMP"};
        PlacedWord[] placed = new PlacedWord[words.length];
        for (int i = 0; i < words.length; i++) {
            // The flag alternates true, false, true, false, so both settings of placeWord are
            // used; a null result fails at once, with the word as message.
            placed[i] = grid.placeWord(words[i], i % 2 == 0);
            assertNotNull(words[i], placed[i]);
        }
        grid.fillEmpty();
        for (int i = 0; i < words.length; i++) {
            Selection2 s = new Selection2(placed[i].startRow, placed[i].startCol, placed[i].endRow, placed[i].endCol);
            assertEquals(words[i], grid.readWord(s));
        }
        // Every cell must differ from char's default '\0' once fillEmpty has run.
        for (char[] row : grid.letters)
            for (char c : row)
                assertNotEquals('\0', c);
    }

    @Test
    public void aWordLongerThanTheGridHasNoPlace() {
        assertNull(new WordGrid(1, 0, 0, 4, 4).placeWord("ELEPHANT", false));
    }
}
