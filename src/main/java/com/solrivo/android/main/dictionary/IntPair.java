package com.solrivo.android.main.dictionary;

/**
 * This class is used to store a pair of integer values
 */
public final class IntPair
{
    int first;
    int second;
    /**
     * Values are fixed after construction; no setters exist.
     */
    public IntPair(int first,int second)
    {
        this.first=first;
        this.second=second;
    }

    public final int getSecond()
    {
        return second;
    }

    public final int getFirst()
    {
        return first;
    }
}
