/*
 * RecyclerView decoration that draws the theme's list divider between items of a
 * LinearLayoutManager list, vertical or horizontal. getItemOffsets reserves a divider-sized gap
 * before every item after the first, and onDrawOver paints the divider into those gaps. With no
 * divider drawable both methods do nothing extra. Any other layout manager makes getOrientation
 * throw.
 */
package com.solrivo.android.main.itemdecorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// supports vertical and horizontal orientation
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private boolean includeFirst = false;
    private boolean includeLast = false;

    /**
     * Resolves android:listDivider from the given attributes and the current theme; the drawable
     * may be null, which turns the decoration off.
     */
    public DividerItemDecoration(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        // TypedArray must be recycled once the drawable has been read.
        attributes.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }
        // Adapter position 0 (the first item) and -1 (RecyclerView.NO_POSITION, an item being
        // removed) get no gap.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // Vertical lists leave the gap above the item, horizontal lists to its left.
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(canvas, parent, state);
            return;
        }
        // Only the cross-axis bounds are fixed here; the loop sets the other pair for each child.
        int left, top, right, bottom, size;
        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();
        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            bottom = top = 0;
        } else { //horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            left = right = 0;
        }

        // Starts at child index 1 unless includeFirst is true, matching the missing gap before the
        // first item. Both flags default to false.
        for (int i = includeFirst ? 0 : 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Places the divider in the gap just above the child, outside its top margin; for
                // size 2 and a child top of 100 with no margin it spans 98 to 100.
                top = child.getTop() - params.topMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getLeft() - params.leftMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }

        // Adds one more divider just past the last visible child, outside its margin.
        if(includeLast && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private static int getOrientation(RecyclerView parent) {
        // GridLayoutManager is a subclass of LinearLayoutManager and passes this check.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
