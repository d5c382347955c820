/*
 * Holds a start and an end long as public, directly writable fields.
 */
package com.solrivo.android.main.dictionary;

public final class LongPair
{
    public long start;
    public long end;
    public LongPair(long start,long end)
    {
        this.start=start;
        this.end=end;
    }
}
