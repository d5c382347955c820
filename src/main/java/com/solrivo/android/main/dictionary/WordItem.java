/*
 * Search result row built on SearchPair: its inherited upper and bottom texts hold the
 * pronunciation and the word. It adds meaning, example and pronunciation texts, a separate title
 * and subtitle, the query, an extra string and a selection flag.
 */
package com.solrivo.android.main.dictionary;

public final class WordItem extends SearchPair
{
    String phoneticText =null;
    String exampleText =null;
    String meaningText =null;
    String pronunciationText =null;

    String title;
    String subtitle;
    // The text that was searched for, and extra information shown with the result.
    String query;
    String extra;

    boolean selected=false;
    /**
     * Index 0 with both SearchPair texts left null.
     */
    public WordItem()
    {
        super(0);
    }
    public WordItem(int index,String upperText,String bottomText)
    {
        super(index,upperText,bottomText);
    }
    /**
     * Index is 0. The word goes to the bottom text and the pronunciation to the upper text. Note
     * the mapping: meaningPronunciation is stored as pronunciationText and examplePronunciation as
     * phoneticText.
     */
    public WordItem(String word,String pronunciation, String meaning,String meaningPronunciation, String example,String examplePronunciation )
    {
        super(0,pronunciation,word);
        this.meaningText =meaning;
        this.pronunciationText =meaningPronunciation;
        this.exampleText =example;
        this.phoneticText =examplePronunciation;
    }

    /**
     * Selected starts false.
     */
    public final boolean isSelected()
    {
        return selected;
    }
    public final void setSelected(boolean selected)
    {
        this.selected = selected;
    }
    public final String getMeaningText()
    {
        return meaningText;
    }
    public final String getPronunciationText()
    {
        return pronunciationText;
    }
    public final String getExampleText()
    {
        return exampleText;
    }
    public final String getPhoneticText()
    {
        return phoneticText;
    }
    public final String getTitle()
    {
        return title;
    }
    public final void setTitle(String title)
    {
        this.title = title;
    }
    public final String getSubtitle()
    {
        return subtitle;
    }
    public final void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }
    public final String getQuery()
    {
        return query;
    }
    public final void setQuery(String query)
    {
        this.query = query;
    }
    public final String getExtra()
    {
        return extra;
    }
    public final void setExtra(String extra)
    {
        this.extra = extra;
    }
}
