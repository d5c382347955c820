/*
 * Stand-in for the tab strip library's label variant: tabs made from a list of labels, with no
 * ViewPager; a tap selects the tab and tells the listener its index.
 */
package com.astuetz;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabStrip extends PagerSlidingTabStrip {

    /** Told which tab was tapped. */
    public interface a_2 {
        void a(int index);
    }

    private a_2 listener;

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** One tab a label; the first is selected. */
    public void a(String[] labels) {
        tabsContainer.removeAllViews();
        selected = 0;
        for (int i = 0; i < labels.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(labels[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(24, 0, 24, 0);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = index;
                    updateTabStyles();
                    if (listener != null) listener.a(index);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }
}
