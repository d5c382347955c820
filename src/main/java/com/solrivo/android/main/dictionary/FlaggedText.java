/*
 * Pairs a text with a boolean flag; both are given at construction and can be changed later.
 */
package com.solrivo.android.main.dictionary;

public final class FlaggedText
{
    private boolean flagged;
    private String text;
    public FlaggedText(String text, boolean flagged)
    {
        this.text=text;
        this.flagged=flagged;
    }
    public final String getText()
    {
        return this.text;
    }
    public final void setText(String text)
    {
        this.text=text;
    }
    public final boolean isFlagged()
    {
        return this.flagged;
    }
    public final void setFlagged(boolean flagged)
    {
        this.flagged = flagged;
    }
}
