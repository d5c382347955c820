/*
 * Holds a word with its meaning, pronunciation and example.
 */
package com.solrivo.android.main.dictionary;

public final class WordEntry
{
    private String word;
    private String meaning;
    private String pronunciation;
    private String example;

    public WordEntry()
    {
    }

    /**
     * The parameter order (pronunciation, word, example, meaning) differs from the field order, so
     * check positions when calling.
     */
    public WordEntry(String pronunciation,String word,String example,String meaning)
    {
        this.word=word;
        this.meaning=meaning;
        this.pronunciation=pronunciation;
        this.example=example;
    }

    public final String getWord()
    {
        return word;
    }

    public final String getMeaning()
    {
        return meaning;
    }
}
