/*
 * Describes one matched word: its pronunciation, start index, length and score, all fixed at
 * construction, plus a position that starts at 0.
 */
package com.solrivo.android.main.dictionary;

public final class WordMatch
{
    String word;
    String pronunciation;
    int startIndex;
    int score;
    int position=0;
    int length;
    public WordMatch(String word,String pronunciation,int startIndex,int length,int score)
    {
        this.word =word;
        this.pronunciation=pronunciation;
        this.startIndex=startIndex;
        this.length=length;
        this.score=score;
    }
    public final String getPronunciation()
    {
        return this.pronunciation;
    }
    public final int getScore()
    {
        return this.score;
    }
    public final int getPosition()
    {
        return position;
    }
    /**
     * Position is the only field that can change after construction.
     */
    public final void setPosition(int position)
    {
        this.position=position;
    }
    public final int getStartIndex()
    {
        return this.startIndex;
    }
    public final String getWord()
    {
        return word;
    }
    public final int getLength()
    {
        return this.length;
    }
}
