/*
 * Models one answer choice with its text and a selected flag. Equality and hash depend only on the
 * text, so an option equals another option with the same text whatever its selection.
 */
package com.solrivo.android.main.dictionary;

import java.io.Serializable;

public final class Option implements Serializable
{
    String text;
    boolean selected;

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Only exact Option instances are compared; a null argument returns false.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        Option option = (Option) o;
        // Throws NullPointerException if this option's text is null.
        return (text.equals(option.text));
    }

    @Override
    public final int hashCode()
    {
        return text.hashCode();
    }

    public Option(String text)
    {
        this.selected=false;
        this.text = text;
    }
    /**
     * The byte argument is ignored, and selected keeps its default of false.
     */
    public Option(String text, byte uni)
    {
        this.text = text;
    }

    public final String getText()
    {
        return text;
    }

    public final boolean isSelected()
    {
        return this.selected;
    }
    public final void setSelected(boolean selected)
    {
        this.selected=selected;
    }

    public final void setText(String text)
    {
        this.text = text;
    }
}
