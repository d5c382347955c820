/*
 * Adds an upper and a bottom text to IndexedItem.
 */
package com.solrivo.android.main.dictionary;

/**
 * An indexed item holding an upper and a bottom text
 */
public class SearchPair extends IndexedItem
{
    private String upperText;
    private String bottomText;
    public final void setBottomText(String bottomText)
    {
        this.bottomText = bottomText;
    }
    /**
     * The upper text stays null with this constructor.
     */
    public SearchPair(int index,String bottomText)
    {
        super(index);
        this.bottomText=bottomText;
    }
    public SearchPair(int index,String upperText,String bottomText)
    {
        super(index);
        this.upperText=upperText;
        this.bottomText=bottomText;
    }
    /**
     * Both texts stay null until their setters are called.
     */
    public SearchPair(int index)
    {
        super(index);
    }

    /**
     * returns the upper text {@link #upperText}
     */
    public final String getUpperText()
    {
        return this.upperText;
    }
    /**
     * returns the bottom text
     * @return this.{@link #bottomText}
     */
    public final String getBottomText()
    {
        return this.bottomText;
    }


    @Override
    public String toString()
    {
        return "SearchPair{" +
                "upperText='" + upperText + '\'' +
                ", bottomText='" + bottomText + '\'' +
                '}';
    }

    /**
     * Updates the inherited index and the bottom text in one call; the upper text is left
     * unchanged.
     */
    public final void setIndexAndBottomText(int index,String bottomText)
    {
        super.setIndex(index);
        this.bottomText=bottomText;
    }
    public final void setUpperText(String upperText)
    {
        this.upperText=upperText;
    }
}
