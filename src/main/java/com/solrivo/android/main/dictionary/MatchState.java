/*
 * Collects the matched and unmatched character positions and characters of one comparison, plus a
 * position and a length. It is Serializable, and its lists are ArrayLists of Integer and
 * Character, which are serializable too.
 */
package com.solrivo.android.main.dictionary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MatchState implements Serializable
{
    public List<Integer> matchedIndexes;
    public List<Integer> unmatchedIndexes;
    public List<Character> matchedChars;
    public List<Character> unmatchedChars;
    public int position;
    public int length;

    /**
     * All four lists start empty and non-null, so callers can add to them right away; position and
     * length start at 0.
     */
    public MatchState()
    {
        this.matchedIndexes=new ArrayList<>();
        this.unmatchedIndexes=new ArrayList<>();
        this.matchedChars =new ArrayList<>();
        this.unmatchedChars =new ArrayList<>();
    }
}
