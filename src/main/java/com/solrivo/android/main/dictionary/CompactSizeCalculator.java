/*
 * Supplies SizeCalculator with three preference flags and a total word count, and fixes the fourth
 * proportion at 0. With the defaults (first flag on, total 20) all 20 words go to the first size.
 */
package com.solrivo.android.main.dictionary;

import android.content.Context;

import com.solrivo.android.main.utility.PreferenceUtil;

public final class CompactSizeCalculator extends SizeCalculator
{
    public CompactSizeCalculator(Context context)
    {
        super(context);
    }
    /**
     * Runs from the SizeCalculator constructor, before this subclass's own constructor body.
     */
    @Override
    public final void readSettings(Context context)
    {
        boolean first=PreferenceUtil.getBoolean(context, "a21",true);
        boolean second=PreferenceUtil.getBoolean(context, "a22",false);
        boolean third=PreferenceUtil.getBoolean(context, "a23",false);

        int totalPropertyWords=PreferenceUtil.getInt(context, "a25", 20);

        // Passing 0 as the last proportion makes fourthSize 0, so only the first three sizes share
        // the total.
        computeSizes(totalPropertyWords,(first? 1:0),(second? 1:0),(third? 1:0),0);
    }
}
