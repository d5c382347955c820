/*
 * Base word pair holding an English term, its meaning and a three-valued learned state. Subclasses
 * add notes, timestamps, phonetics or examples.
 */
package com.solrivo.android.main.dictionary;

public class Pair
{
    // -1: unknown, 1: learned, 0: not learned
    protected byte state= -1;
    protected String english;
    protected String meaning;
    /**
     * Leaves english null; equals and hashCode dereference english, so set it before using these
     * objects in sets or maps.
     */
    public Pair() { }
    public Pair(String english)
    {
        this.english=english;
    }
    public Pair(String english,String meaning)
    {
        this.english=english;
        this.meaning=meaning;
    }
    /**
     * Returns false both for the initial unknown state -1 and for 0.
     */
    public final boolean isLearned()
    {
        return state==1;
    }

    @Override
    public String toString()
    {
        return "Pair{" +
                "english='" + english + '\'' +
                ", meaning=" + meaning +
                '}';
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // getClass rather than instanceof, so a NotedPair never equals a TimedPair with the same
        // word.
        if (o == null || getClass() != o.getClass()) return false;
        Pair pair = (Pair) o;

        // Case is ignored: "Apple" equals "apple".
        return (english.equalsIgnoreCase(pair.english));
    }

    @Override
    public int hashCode()
    {
        // Hashes the English text exactly as stored.
        return this.english.hashCode();
    }

    public final String getEnglish()
    {
        return english;
    }

    public final String getMeaning()
    {
        return this.meaning;
    }

    public final void setMeaning(String meaning)
    {
        this.meaning=meaning;
    }

    public final byte getState()
    {
        return this.state;
    }

    /**
     * Once called, the state can only be 0 or 1; the unknown -1 cannot be restored.
     */
    public final void setLearned(boolean learned)
    {
        if(learned)
        {
            this.state=1;
        }
        else
        {
            this.state=0;
        }
    }
}
