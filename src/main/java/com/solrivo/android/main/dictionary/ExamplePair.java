/*
 * Extends Pair with a pronunciation and an example sentence, both null until their setters are
 * called.
 */
package com.solrivo.android.main.dictionary;

public final class ExamplePair extends Pair
{
    String pronunciation;
    String example;
    /**
     * Only english is set here; meaning stays null and the learned state stays at its initial -1.
     */
    public ExamplePair(String english)
    {
        super.english=english;
    }
    public final void setPronunciation(String pronunciation)
    {
        this.pronunciation=pronunciation;
    }
    public final void setExample(String example)
    {
        this.example=example;
    }

    public final String getExample()
    {
        return this.example;
    }

    public final String getPronunciation()
    {
        return this.pronunciation;
    }

}
