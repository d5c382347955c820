/*
 * Adds a starred flag (false by default) and an optional note to a Pair.
 */
package com.solrivo.android.main.dictionary;

public class NotedPair extends Pair
{
    private boolean starred=false;
    private String note;
    public NotedPair() { }
    public NotedPair(String english)
    {
        super(english);
    }
    public NotedPair(String english,String meaning)
    {
        super(english,meaning);
    }

    public final boolean isStarred()
    {
        return starred;
    }

    public final void setStarred(boolean starred)
    {
        this.starred=starred;
    }

    public final void setNote(String note)
    {
        this.note=note;
    }
    /**
     * Has the same effect as setNote(null).
     */
    public final void clearNote()
    {
        this.note=null;
    }
    public final String getNote()
    {
        return this.note;
    }
}
