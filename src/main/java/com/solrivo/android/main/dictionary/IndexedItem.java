/*
 * Base type for list entries that carry a mutable integer index.
 */
package com.solrivo.android.main.dictionary;

public class IndexedItem
{
    private int index;
    public IndexedItem(int index)
    {
        this.index=index;
    }
    public final int getIndex()
    {
        return this.index;
    }
    public final void setIndex(int index)
    {
        this.index = index;
    }
}
