/*
 * Adds a phonetic spelling and a sample sentence, both fixed at construction, to a NotedPair.
 */
package com.solrivo.android.main.dictionary;

public final class PhoneticPair extends NotedPair
{
    String sample;
    String phonetic;
    public PhoneticPair(String english, String meaning, String phonetic, String sample)
    {
        super(english,meaning);
        this.phonetic=phonetic;
        this.sample=sample;
    }
    public final String getPhonetic()
    {
        return this.phonetic;
    }
    public final String getSample()
    {
        return this.sample;
    }
}
