/*
 * Records one word's letters, its start and end cells in the grid, and its state: whether it has
 * been found and a selection slot that starts null. The constructor resets each field to a
 * default, then assigns the given values and computes the palindrome flag once from the word.
 */
package com.solrivo.android.main.wordsearch.grid;

public final class PlacedWord
{
	public PlacedWord(final String word, final int startRow, final int startCol, final int endRow, final int endCol)
	{
		super();

		palindrome = false;
		selection = null;
		this.word = null;
		found = false;
		this.startRow = -1;
		this.endRow = -1;
		this.startCol = -1;
		this.endCol = -1;
		this.word = word;
		this.startRow = startRow;
		this.startCol = startCol;
		this.endRow = endRow;
		this.endCol = endCol;
		found = false;
		palindrome = isPalindrome(word);
	}

	/** Returns true if the specified String is a palindrome of more than one character. */
	private static boolean isPalindrome(final String word)
	{
		boolean palindrome = false;

		if(word != null)
		{
			// Starts true only for two or more characters, so null, empty or one-letter words are
			// never palindromes.
			palindrome = word.length() > 1; // assume palindrome

			// Compares characters from both ends moving inward until a mismatch or the indices
			// meet; for LEVEL it checks L/L, then E/E, and stops at the middle.
			for(int i=0, end=word.length() - 1; palindrome && i < end && i < word.length() && end >= 0; i++, end--)
			{
				final char startChar = word.charAt(i);
				final char endChar = word.charAt(end);

				if(startChar != endChar) // nope, not a palindrome
					palindrome = false;
			}
		}

		return palindrome;
	}

	public boolean palindrome;
	public Selection2 selection;
	public String word;
	public boolean found;
	public int startRow;
	public int endRow;
	public int startCol;
	public int endCol;
}
