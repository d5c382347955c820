/*
 * Reads four group flags and a total word count from preferences and passes them to
 * SizeCalculator.computeSizes. With the defaults (only the first flag on, total 20) firstSize is
 * 20. Turning the fourth flag on makes the fourth group take whatever the rounded first three
 * leave.
 */
package com.solrivo.android.main.dictionary;

import android.content.Context;

import com.solrivo.android.main.utility.PreferenceUtil;

public final class StandardSizeCalculator extends SizeCalculator
{
    public StandardSizeCalculator(Context context)
    {
        super(context);
    }
    /**
     * Runs from the SizeCalculator constructor, before this subclass's own constructor body.
     */
    @Override
    public final void readSettings(Context context)
    {
        boolean firstProperty=PreferenceUtil.getBoolean(context, "a12",true);
        boolean secondProperty=PreferenceUtil.getBoolean(context, "a13",false);
        boolean thirdProperty=PreferenceUtil.getBoolean(context, "a14",false);
        boolean fourthProperty=PreferenceUtil.getBoolean(context, "a15",false);

        int totalPropertyWords=PreferenceUtil.getInt(context, "k51", 20);
        computeSizes(totalPropertyWords,(firstProperty? 1:0),(secondProperty? 1:0),(thirdProperty? 1:0),(fourthProperty? 1:0));
    }
}
