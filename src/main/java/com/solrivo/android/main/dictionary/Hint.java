/*
 * Holds a hint text with a position and an optional extra integer.
 */
package com.solrivo.android.main.dictionary;

public final class Hint
{
    String text;
    int position;
    int extra;

    public final int getPosition()
    {
        return this.position;
    }

    public final String getText()
    {
        return this.text;
    }

    /**
     * Extra keeps its default of 0 when this constructor is used.
     */
    public Hint(String text,int position)
    {
        this.text=text;
        this.position=position;
    }

    /**
     * Delegates to the two-argument constructor, then sets extra.
     */
    public Hint(String text,int position,int extra)
    {
        this(text,position);
        this.extra=extra;
    }

    public final int getExtra()
    {
        return this.extra;
    }
}
