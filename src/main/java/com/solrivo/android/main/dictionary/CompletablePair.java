/*
 * Adds a score and a one-way done flag to a NotedPair.
 */
package com.solrivo.android.main.dictionary;

public final class CompletablePair extends NotedPair
{
    private boolean done;
    int score;
    public final int getScore()
    {
        return this.score;
    }
    public final void setScore(int score)
    {
        this.score =score;
    }
    public CompletablePair(String english)
    {
        super(english);
    }
    public final boolean isDone()
    {
        return this.done;
    }
    /**
     * Done starts false and can only be set to true; no method clears it.
     */
    public final void markDone()
    {
        this.done =true;
    }
}
