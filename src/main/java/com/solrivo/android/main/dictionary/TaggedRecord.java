/*
 * Adds a tag string to a BasicRecord.
 */
package com.solrivo.android.main.dictionary;

public final class TaggedRecord extends BasicRecord
{
    String tag;

    /**
     * Value becomes the title and suggested becomes the subtitle, stored untrimmed because the
     * base constructor is used.
     */
    public TaggedRecord(int code,String value,String suggested,String tag)
    {
        super(code,value,suggested);
        this.tag=tag;
    }

    public final String getTag()
    {
        return tag;
    }
}
