package com.solrivo.android.main.wordsearch.random;

import java.util.Random;

//---------------------------------------------------------------------------

/**
 * Static helper for random ints.
 */
public final class RandomInts
{
    //-------------------------------------------------------------------------

    /** Returns a random int from {@code 0} to {@code max-1}, inclusive. */
    static public int randomBelow(final int max)
    {
        // max must be positive, since Random.nextInt throws IllegalArgumentException for zero or
        // negative bounds; a new Random is built on every call.
        return new Random().nextInt(max);
    }

    //-------------------------------------------------------------------------

}

//---------------------------------------------------------------------------
