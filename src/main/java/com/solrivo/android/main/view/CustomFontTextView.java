/*
 * A TextView that sets its typeface through FontLoader when it is created. The font comes from an
 * id in its XML attributes, or is a light Roboto font when built without attributes. Loading is
 * skipped in layout preview mode.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.base.app.ui.attrs.Styleable;
import com.solrivo.android.main.fonts.FontNames;
import com.solrivo.android.main.utils.FontLoader;

public class CustomFontTextView extends TextView {
    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs){
        if(isInEditMode()){
            return;
        }

        if(attrs!=null){
            TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, Styleable.CustomFontTextView, 0, 0);
            try {
                // A missing attribute gives id 0, which FontNames.fromId maps like any other id;
                // the array is recycled even if loading throws.
                int fontId = array.getInteger(0, 0);
                final FontNames fontNames = FontNames.fromId(fontId);
                setTypeface(FontLoader.load(fontNames));
            } finally {
                array.recycle();
            }
        }else{
            // Only this path catches loading errors, printing them instead of failing the
            // constructor.
            try {
                Typeface typeface = FontLoader.load(FontNames.Roboto_LIGHT);
                setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
