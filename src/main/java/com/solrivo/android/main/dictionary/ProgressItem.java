/*
 * Base for items shown with progress details: timestamp, label, count and duration, all zero or
 * null until set.
 */
package com.solrivo.android.main.dictionary;

public class ProgressItem
{
    long timestamp;
    String label;
    int count;
    long duration;
    /**
     * Stored as a long, returned widened to double.
     */
    public final double getDuration()
    {
        return duration;
    }

    public final void setDuration(long duration)
    {
        this.duration = duration;
    }
    public final long getTimestamp()
    {
        return timestamp;
    }
    public final void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }
    public final String getLabel()
    {
        return label;
    }
    public final void setLabel(String label)
    {
        this.label = label;
    }
    public final int getCount()
    {
        return count;
    }
    public final void setCount(int count)
    {
        this.count = count;
    }
}
