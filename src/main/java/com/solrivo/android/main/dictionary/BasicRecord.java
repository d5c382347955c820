/*
 * Holds a record's numeric code, title and subtitle, plus a level that is never set by any
 * constructor and stays 0 until setLevel is called. Subclasses such as NotedRecord and
 * TaggedRecord add one text field each.
 */
package com.solrivo.android.main.dictionary;

/**
 * Record model supporting level information
 */
public class BasicRecord
{
    private int level;
    protected int code;
    protected String title;
    protected String subtitle;

    /**
     * Stores subtitle as given; only setSubtitle trims it.
     */
    public BasicRecord(int code,String title,String subtitle)
    {
        this.code=code;
        this.title=title;
        this.subtitle=subtitle;
    }

    public BasicRecord(int code)
    {
        this.code=code;
    }

    public BasicRecord(){ }
    public final int getLevel()
    {
        return level;
    }
    public final void setLevel(int level)
    {
        this.level = level;
    }
    public final void setTitle(String title)
    {
        this.title = title;
    }
    public final void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
        // Trimming happens after the plain assignment, so a null subtitle is kept as null rather
        // than causing a NullPointerException.
        if(subtitle!=null) this.subtitle=subtitle.trim();
    }
    public final void setCode(int code)
    {
        this.code = code;
    }

    public final String getTitle()
    {
        return title;
    }
    public final String getSubtitle()
    {
        return subtitle;
    }
    public final int getCode()
    {
        return code;
    }
}
