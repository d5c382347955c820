/*
 * Adds an enabled flag to a SearchPair; the flag starts true and each toggle call inverts it.
 */
package com.solrivo.android.main.dictionary;

public final class ToggleItem extends SearchPair
{
    boolean enabled=true;
    public ToggleItem(int index,String bottomText)
    {
        super(index,bottomText);
    }
    public final boolean isEnabled()
    {
        return this.enabled;
    }
    public final void toggle()
    {
        this.enabled =!this.enabled;
    }
}
