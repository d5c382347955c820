package com.solrivo.android.main.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

/**
 * Small floating button whose round background takes the given colour.
 */
public class FloatingActionButtonSmall extends FloatingActionButton {

    public FloatingActionButtonSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
