/*
 * Stand-in for the tab strip library the app was built with: the served
 * com.astuetz:pagerslidingtabstrip 1.0.1 binds the old support-library ViewPager and lacks the
 * icon tabs and the short member names this app calls, so this folder holds a small replacement
 * with just those members, written from the callers.
 */
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of tabs, one per page of a ViewPager, with a line under the selected one. */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Told of the pager's page changes after the strip has followed them. */
    public ViewPager.OnPageChangeListener a;

    protected final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int[] icons;
    private boolean iconTabs;
    private boolean expand;
    protected int selected;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    /**
     * These sizes are used as raw pixels, whereas the library gives its defaults in dp and scales
     * them by screen density.
     */
    private int indicatorHeight = 8;
    private int underlineHeight = 2;
    protected int textSize = 14;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF000000;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to HorizontalScrollView, and none of the tab attributes is read here,
     * unlike the library, which styles the strip from them.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Tabs show these icons, by page, instead of the page titles. */
    public void a(int[] icons) {
        this.icons = icons;
        iconTabs = icons != null;
    }

    /** Rebuilds the tabs from the pager's pages. */
    public void a() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (iconTabs && i < icons.length) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(icons[i]);
                tab = image;
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab = text;
            }
            final int position = i;
            tab.setFocusable(true);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, expand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    /** Tabs share the whole width instead of wrapping their content. */
    public void b() {
        expand = true;
    }

    /** Tab titles in one line, as in a messenger's tab bar, when true. */
    public void a(boolean messengerStyle) {
        iconTabs = messengerStyle ? false : icons != null;
    }

    public void a(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void g(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void b(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void c(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void d(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void e(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void f(int textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    public void a(ViewPager pager) {
        setViewPager(pager);
    }

    /**
     * There is no adapter check: a pager without an adapter leaves the strip with no tabs here,
     * whereas the library throws IllegalStateException.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (a != null) a.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) smoothScrollTo(tab.getLeft(), 0);
                if (a != null) a.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (a != null) a.onPageScrollStateChanged(state);
            }
        });
        a();
    }

    protected void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setSelected(i == selected);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((TextView) tab).setTextColor(i == selected ? selectedTextColor : textColor);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
        }
        paint.setColor(dividerColor);
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View t = tabsContainer.getChildAt(i);
            canvas.drawLine(t.getRight(), 12, t.getRight(), height - 12, paint);
        }
    }
}
