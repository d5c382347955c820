/*
 * Pairs an id and a text with a counter and an optional source string.
 */
package com.solrivo.android.main.dictionary;

public final class CountedText
{
    private long id;
    private String text;
    private int count;
    private String source;

    /**
     * Count starts at 0 here and can change later only through setCount.
     */
    public CountedText(long id,String text,String source)
    {
        this.id=id;
        this.text=text;
        this.count=0;
        this.source=source;
    }

    /**
     * Source is not set by this constructor and stays null.
     */
    public CountedText(long id,int count,String text)
    {
        this.id=id;
        this.text=text;
        this.count=count;
    }

    public final long getId()
    {
        return id;
    }
    public final String getText()
    {
        return text;
    }
    public final int getCount()
    {
        return count;
    }
    public final void setCount(int count)
    {
        this.count = count;
    }
    public final String getSource()
    {
        return this.source;
    }
}
