/*
 * Adds a timestamp to NotedPair.
 */
package com.solrivo.android.main.dictionary;

/**
 * A pair carrying a timestamp
 */
public final class TimedPair extends NotedPair
{
    private long timestamp;
    /**
     * The constructors without a timestamp leave it at 0 until setTimestamp is called.
     */
    public TimedPair() { }
    public TimedPair(String english)
    {
        super(english);
    }
    public TimedPair(String english,String meaning)
    {
        super(english,meaning);
    }
    public TimedPair(String english, String meaning, long timestamp)
    {
        super(english,meaning);
        this.timestamp=timestamp;
    }
    public final void setTimestamp(long timestamp)
    {
        this.timestamp=timestamp;
    }
    public final long getTimestamp()
    {
        return this.timestamp;
    }
}
