/*
 * Holds a straight run of grid cells from a start row and column to an end row and column, plus a
 * drawing color.
 */
package com.solrivo.android.main.wordsearch.grid;

import android.graphics.Color;

public final class Selection2
{
	public Selection2(final int startRow, final int startCol, final int endRow, final int endCol)
	{
		super();

		// Alpha 85 of 255 makes the grey about one-third opaque.
		color = Color.argb(85, 85, 85, 85);
		this.startRow = -1;
		this.endRow = -1;
		this.startCol = -1;
		this.endCol = -1;
		this.startRow = startRow;
		this.startCol = startCol;
		this.endRow = endRow;
		this.endCol = endCol;
	}

	public int color;
	public int startRow;
	public int endRow;
	public int startCol;
	public int endCol;
}
