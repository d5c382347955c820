/*
 * Holds a question text, its option list and the option indexes that cannot be chosen, plus a
 * finished flag. Callers toggle options by index, then use hasSelectedOption to see whether any
 * enabled option is selected.
 */
package com.solrivo.android.main.dictionary;

import java.io.Serializable;
import java.util.List;

public final class Question implements Serializable
{
    String text;
    List<Option> options;
    int[] disabledIndexes;
    boolean finished;
    /**
     * The array is stored as given, not copied.
     */
    public Question(String text,List<Option> options,int[] disabledIndexes)
    {
        this.text=text;
        this.options = options;
        this.disabledIndexes = disabledIndexes;
    }
    /**
     * Leaves disabledIndexes null; isEnabled and hasSelectedOption read that array, so a Question
     * built here must have it set before they are called.
     */
    public Question(String text,List<Option> options)
    {
        this.text=text;
        this.options = options;
    }
    public final String getText()
    {
        return this.text;
    }
    public final List<Option> getOptions()
    {
        return this.options;
    }
    public final int[] getDisabledIndexes()
    {
        return this.disabledIndexes;
    }
    public final void toggleOption(int index)
    {
        if(options == null)
        {
            throw new RuntimeException("option is null, please set option");
        }
        // Flips the selection even for a disabled index; an index outside the list throws
        // IndexOutOfBoundsException.
        options.get(index).selected = !(options.get(index).selected);
    }
    public final boolean hasSelectedOption()
    {
        for(int i=0;i<options.size();i++)
        {
            // A selected option counts only if it is enabled, so selecting only disabled options
            // still gives false.
            if (options.get(i).selected && isEnabled(i))
            {
                return true;
            }
        }
        return false;
    }
    public final boolean isEnabled(int index)
    {
        // Linear scan: an index is enabled unless it appears in the array. For {1, 3}, index 3
        // gives false and index 2 gives true.
        for(int j=0; j<disabledIndexes.length; j++)
        {
            if(disabledIndexes[j]==index)
            {
                return false;
            }
        }
        return true;
    }
    public final void setText(String text)
    {
        this.text=text;
    }
    public final void markFinished()
    {
        this.finished = true;
    }
    public final boolean isFinished()
    {
        return this.finished;
    }
}
