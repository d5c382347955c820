package com.solrivo.android.main.wordsearch.grid;

import android.graphics.Rect;

import java.util.Map;
import java.util.Random;

import com.solrivo.android.main.wordsearch.random.RandomInts;

//---------------------------------------------------------------------------

/** A matrix with words placed somewhere in it. */
public final class WordGrid
{
	/**
	 * The first index is the language; only row 0 is used for filler letters.
	 */
	public final static char alphabets[][] = {

			/** English */ { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' },
			/** Chinese Bopomofo (Zhuyin) */ { '\u3105', '\u3106', '\u3107', '\u3108', '\u3109', '\u310a', '\u310b', '\u310c', '\u310d', '\u310e', '\u310e', '\u310f', '\u3110', '\u3111', '\u3112', '\u3113', '\u3114', '\u3115', '\u3116', '\u3117', '\u3118', '\u3119', '\u3127', '\u3128', '\u3129', '\u311a', '\u311b', '\u311c', '\u311d', '\u311e', '\u311f', '\u3120', '\u3121', '\u3121', '\u3123', '\u3124', '\u3125', '\u3126' },
			/** Arabic Numbers 0-9 */ { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' },
			/** Roman Numerals I,V,X,L,C,D,M */ { 'I', 'V', 'X', 'L', 'C', 'D', 'M' } };
	public int rows = 0;
	public int difficulty = 0;
	public int puzzleId = 0;
	public int language = 0;
	private Selection2 selection = null;
	public int cols = 0;
	public char letters[][] = null;
	public int foundWords = 0;
	public PlacedWord placedWords[] = null;
	public boolean complete = false;
	public Rect cellBounds[][] = null;
	public boolean active = true;
	public int hintsUsed = 0;
	public int score = 0;
	public boolean highlighted[][] = null;

	/**
	 * Constructor. Creates a grid to place words in.
	 *
	 * @param puzzleId puzzle identifier
	 * @param difficulty difficulty level
	 * @param lang language index
	 * @param rows number of rows in the grid
	 * @param cols number of columns in the grid
	 */
	public WordGrid(final int puzzleId, final int difficulty, final int lang, final int rows, final int cols)
	{
		super();
		this.puzzleId = puzzleId;
		this.difficulty = difficulty;
		language = lang;
		this.rows = rows;
		this.cols = cols;
		letters = new char[rows][cols];
		cellBounds = new Rect[rows][cols];
		highlighted = new boolean[rows][cols];
		for(int r=0; r<rows; r++)
			for(int c=0; c<cols; c++)
			{
				// '\0' marks an empty cell; placeWord and fillEmpty depend on it.
				letters[r][c] = '\0'; // blank letter
				cellBounds[r][c] = null; // no bounds yet
				highlighted[r][c] = false; // disabled
			}

		complete = false;
	}

	/**
	 * Places a word into the grid at an appropriate position, using letters from
	 * other words that exist there if necessary. Returns null if there's no
	 * place for it.
	 *
	 * @param word word to try to place in grid
	 * @param startUpLeft true to begin the search in the up-left diagonal direction
	 * @return word placed in grid position, or null
	 */
	public final PlacedWord placeWord(final String word, final boolean startUpLeft)
	{
		final int startRow = RandomInts.randomBelow(rows);
		final int startCol = RandomInts.randomBelow(cols);
		// Directions 0..7 map to the row and column steps below; 0 and anything not listed step
		// down one row.
		int startDir = RandomInts.randomBelow(8);

		if(startUpLeft)
			startDir = 5;
		int bestRow = -1;
		int bestCol = -1;
		int bestOverlap = -1;
		int searchFlagDeltaRow = -1;
		int searchFlagDeltaCol = -1;
		// walk every position and direction once, starting from the random one
		for (int row = startRow, col = startCol, dir = startDir, searchFlagFirst = 1;
			 searchFlagFirst == 1 || row != startRow || col != startCol || dir != startDir;
			 searchFlagFirst = 0)
		{
			int deltaRow;
			int deltaCol;
			int overlap;

			/* Get the number of matching letters if I place the word here */
			if(dir == 1)
			{
				deltaRow = 1;
				deltaCol = 1;
			}
			else if(dir == 2)
			{
				deltaRow = 0;
				deltaCol = 1;
			}
			else
			{
				if(dir == 3)
				{
					deltaRow = -1;
					deltaCol = 1;
				}
				else
				if(dir == 4)
				{
					deltaRow = -1;
					deltaCol = 0;
				}
				else
				if(dir == 5)
				{
					deltaRow = -1;
					deltaCol = -1;
				}
				else
				if(dir == 6)
				{
					deltaRow = 0;
					deltaCol = -1;
				}
				else
				if(dir == 7)
				{
					deltaRow = 1;
					deltaCol = -1;
				}
				else
				{
					deltaRow = 1;
					deltaCol = 0;
				}
			}
			overlap = 0;
			{
				int fillRow = row;
				int fillCol = col;
				// overlap counts cells already holding the same letter; -1 means the word leaves
				// the grid or clashes with another letter.
				for(int i = 0; i < word.length() && overlap >= 0; i++)
				{
					final char letter = word.charAt(i);
					if(fillRow < 0 || fillCol < 0 || fillRow >= rows || fillCol >= cols)
					{
						overlap = -1;
					}
					else
					{
						if(letters[fillRow][fillCol] != '\0')
							if(letters[fillRow][fillCol] == letter)
								overlap++;
							else
								overlap = -1;
					}
					fillRow += deltaRow;
					fillCol += deltaCol;
				}

			}
			// Only a strictly better overlap replaces the best so far, so ties keep the earlier
			// position; empty-cell fits score 0 and beat the initial -1.
			if(overlap > bestOverlap)
			{
				bestOverlap = overlap;
				bestRow = row;
				bestCol = col;
				searchFlagDeltaRow = deltaRow;
				searchFlagDeltaCol = deltaCol;
			}
			else
			{
				row++;
				if(row >= rows)
				{
					row = 0;
					col++;
					if(col >= cols)
					{
						col = 0;
						dir++;
						if(dir >= 8)
							dir = 0;
					}
				}
			}
		}

		// bestRow stays -1 only if every position and direction fails.
		if(bestRow != -1)
		{
			int fillRow = bestRow;
			int fillCol = bestCol;
			for(int i = 0; i < word.length(); i++)
			{
				final char letter = word.charAt(i);
				// Only empty or matching cells are written; the bounds check guards the grid
				// edges.
				if(fillRow >= 0 && fillCol >= 0 && fillRow < rows && fillCol < cols && (letters[fillRow][fillCol] == '\0' || letters[fillRow][fillCol] == letter))
					letters[fillRow][fillCol] = letter;
				fillRow += searchFlagDeltaRow;
				fillCol += searchFlagDeltaCol;
			}

			// The end cell is one step back from where the fill loop stopped, e.g. a 3-letter word
			// from (2,2) going right ends at (2,4).
			return new PlacedWord(word, bestRow, bestCol, fillRow - searchFlagDeltaRow, fillCol - searchFlagDeltaCol);
		}

		return null;
	}

	/** Fills up any remaining empty space with filler letters. */
	public final void fillEmpty()
	{
		// Filler always comes from the English alphabet, whatever the grid's language field says.
		final char alphabet[] = alphabets[0]; // always english
		final Random random = new Random();

		for(int r=0; r<rows; r++)
		{
			for(int c=0; c<cols; c++)
			{
				if(letters[r][c] == '\0') // empty
					letters[r][c] = alphabet[random.nextInt(alphabet.length)]; // fill it

				// Also resets bounds and highlights for every cell, filled or not.
				cellBounds[r][c] = null;
				highlighted[r][c] = false;
			}
		}
	}

	/** Highlights/enables the row, column and diagonal grid lines from the selection. */
	public final void highlightLines(final Selection2 selection)
	{
		this.selection = selection;
		// A null selection or -1 start is still stored but leaves the highlights as they were.
		if(selection != null && selection.startRow != -1 && selection.startCol != -1)
		{
			for(int r=0; r<rows; r++)
			{
				for(int c=0; c<cols; c++)
				{
					final boolean isRow = r == selection.startRow;
					final boolean isCol = c == selection.startCol;
					// Equal row and column distance marks both diagonals through the start cell.
					final boolean isDiag = (Math.abs(r - selection.startRow) == Math.abs(c - selection.startCol));

					highlighted[r][c] = isRow || isCol || isDiag;
				}
			}
		}
	}

	public final Selection2 getSelection()
	{
		return selection;
	}

	/** Reads the letter word from the grid selection and returns it as a String value. */
	public final String readWord(final Selection2 selection)
	{
		final StringBuilder builder = new StringBuilder();

		if(selection != null)
		{
			int row = selection.startRow;
			int col = selection.startCol;

			// Assumes the start and end cells are inside the grid; out-of-range indices throw.
			builder.append(letters[row][col]); // first character in selection

			// Steps row and column one at a time toward the end; for a straight or diagonal line
			// this reads each cell once.
			while(row != selection.endRow || col != selection.endCol)
			{
				if(row < selection.endRow)
					row++;
				else if(row > selection.endRow)
					row--;

				if(col < selection.endCol)
					col++;
				else if(col > selection.endCol)
					col--;

				builder.append(letters[row][col]); // find next character in selection
			}
		}

		return builder.toString();
	}

	/**
	 * Fills the grid's placedWords array from the values of the specified map.
	 *
	 * @param placedWordsHash hashtable/map of placed words in grid
	 */
	public final void setPlacedWords(final Map placedWordsHash)
	{
		// Array order follows the map's iteration order.
		this.placedWords = new PlacedWord[placedWordsHash.size()];

		int index = 0;
		for(final Object entry : placedWordsHash.entrySet())
		{
			placedWords[index] = (PlacedWord)((Map.Entry)entry).getValue();
			index++;
		}
	}
}

//---------------------------------------------------------------------------
