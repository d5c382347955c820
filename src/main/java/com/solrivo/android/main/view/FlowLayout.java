/*
 * A ViewGroup that lays its children out in lines along a primary axis, which is horizontal when
 * orientation is 0 and vertical otherwise. A new line starts when a child would pass the available
 * size or its params ask for one. onMeasure does all the placement: it measures each visible
 * child, stores the child's position in its FlowLayout.LayoutParams, and sizes the group from the
 * longest line and the summed line depths. onLayout only copies those stored positions, so it
 * relies on a measure pass having run first. Spacing comes from each child's params when set,
 * otherwise from the group defaults.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bddroid.android.prepbangla.R;


public class FlowLayout extends ViewGroup {
    //    Children horizontal spacing.
    private int horizontalSpacing = 0;

    //    Children vertical spacing.
    private int verticalSpacing = 0;

    //    Children orientation.
    private int orientation = 0;

    //    Whether spacing debug is enabled.
    private boolean debugDraw = false;

    //    Creates new FlowLayout instance.
//    @param context the context whereas FlowLayout instance lives
    public FlowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    //    Creates new FlowLayout instance.
//    @param context the context whereas FlowLayout instance lives
//    @param attrs the attributes to initialize FlowLayout
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    //    Creates new FlowLayout instance.
//    @param context the context whereas FlowLayout instance lives
//    @param attrs the attributes to initialize FlowLayout
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthPadding = getPaddingRight() + getPaddingLeft();
        int heightPadding = getPaddingRight() + getPaddingLeft();

        // The available size is the spec size minus padding, and lines wrap at this limit.
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - widthPadding;
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - heightPadding;

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);


        int sizeDimension = 0;
        int modeDimension = 0;
        // sizeDimension and modeDimension describe only the primary axis, the one lines grow
        // along.
        if (orientation == 0) {
            sizeDimension = width;
            modeDimension = widthMode;
        } else {
            sizeDimension = height;
            modeDimension = heightMode;
        }

        // Running totals: line length and longest line on the primary axis; on the secondary axis,
        // the current line's depth with and without spacing, and the offset where that line
        // starts.
        int totalSecondarySize = 0;
        int maxPrimarySize = 0;
        int primaryLineSize = 0;
        int maxSecondarySize = 0;
        int lineSecondarySize = 0;
        int offsetSecondarySize = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // An EXACTLY parent size is passed down as AT_MOST so each child can take less than
            // the full size rather than being forced to fill it; other modes pass through
            // unchanged.
            int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,
                    (widthMode == View.MeasureSpec.EXACTLY)
                            ? View.MeasureSpec.AT_MOST
                            : widthMode);
            int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                    (heightMode == View.MeasureSpec.EXACTLY)
                            ? View.MeasureSpec.AT_MOST
                            : heightMode);

            child.measure(wMeasureSpec, hMeasureSpec);

            LayoutParams lParams = (LayoutParams) child.getLayoutParams();

            // A child's own spacing overrides the group default only when its params hold
            // something other than NO_VALUE.
            int childHorizontalSpacing = (lParams.hasHorizontalSpacing())
                    ? lParams.horizontalSpacing
                    : this.horizontalSpacing;
            int childVerticalSpacing = (lParams.hasVerticalSpacing())
                    ? lParams.verticalSpacing
                    : this.verticalSpacing;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int primarySize;
            int secondarySize;
            int primarySpacing;
            int secondarySpacing;
            // Maps width and height onto the line axes so the rest of the loop works the same for
            // both orientations.
            if (orientation == 0) {
                primarySize = childWidth;
                secondarySize = childHeight;
                primarySpacing = childHorizontalSpacing;
                secondarySpacing = childVerticalSpacing;
            } else {
                primarySize = childHeight;
                secondarySize = childWidth;
                primarySpacing = childVerticalSpacing;
                secondarySpacing = childHorizontalSpacing;
            }

            // End of this child on the current line, without its trailing spacing
            int lineEnd = primaryLineSize + primarySize;
            // primaryLineSize includes the trailing spacing and marks where the next child would
            // start, while lineEnd leaves it out, so spacing after the last child on a line never
            // forces a wrap.
            primaryLineSize = lineEnd + primarySpacing;

            // Wrapping needs a bounded size; under UNSPECIFIED only newLine breaks a line.
            // Example: with limit 100, spacing 10 and children 40 wide, the first child ends at 40
            // and the second at 90, while the third would end at 140 > 100 and wraps, restarting
            // with lineEnd 40 and primaryLineSize 50.
            boolean mustCreateNewLine = lParams.newLine ||
                    (modeDimension != View.MeasureSpec.UNSPECIFIED &&
                            lineEnd > sizeDimension);

            if (mustCreateNewLine) {
                // The finished line's depth, spacing included, moves the offset where the new line
                // starts; the new line's totals then restart from this child alone.
                offsetSecondarySize += maxSecondarySize;

                maxSecondarySize = secondarySize + secondarySpacing;
                primaryLineSize = primarySize + primarySpacing;
                lineEnd = primarySize;
                lineSecondarySize = secondarySize;
            }

            // maxSecondarySize keeps the spacing so it can advance the next line's offset, while
            // lineSecondarySize leaves it out so the final total has no spacing after the last
            // line.
            maxSecondarySize =
                    Math.max(
                            maxSecondarySize,
                            secondarySpacing + secondarySize
                    );
            lineSecondarySize = Math.max(lineSecondarySize, secondarySize);

            // lineEnd minus the child's size is where the child starts along its line; the line
            // offset places it across the axis.
            int x = (orientation == 0)
                    ? getPaddingLeft() + lineEnd - primarySize
                    : getPaddingLeft() + offsetSecondarySize;
            int y = (orientation == 0)
                    ? getPaddingTop() + offsetSecondarySize
                    : getPaddingTop() + lineEnd - childHeight;

            lParams.setPosition(x, y);

            // The group's primary size is the longest line end, and its secondary size is the last
            // line's offset plus that line's depth; resolveSize then fits both to the parent's
            // specs.
            maxPrimarySize = Math.max(maxPrimarySize, lineEnd);
            totalSecondarySize = offsetSecondarySize + lineSecondarySize;
        }


        if (orientation == 0) {
            setMeasuredDimension(
                    resolveSize(maxPrimarySize, widthMeasureSpec),
                    resolveSize(totalSecondarySize, heightMeasureSpec));
        } else {
            setMeasuredDimension(
                    resolveSize(totalSecondarySize, widthMeasureSpec),
                    resolveSize(maxPrimarySize, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places every child, GONE ones included, at the position stored during measure, using its
        // measured size.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            LayoutParams lParams = (LayoutParams) view.getLayoutParams();

            view.layout(
                    lParams.x,
                    lParams.y,
                    lParams.x + view.getMeasuredWidth(),
                    lParams.y + view.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Debug markings are drawn over each child after the child itself has drawn.
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (debugDraw) {
            Paint measureSpacingPaint = createDebugPaint(Color.YELLOW);
            Paint defaultSpacingPaint = createDebugPaint(Color.GREEN);
            Paint newLinePaint = createDebugPaint(Color.RED);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            float x, y;

            // A yellow arrow shows spacing set on the child, and a green arrow shows the group
            // default when the child sets none. Each arrow runs from the child's right edge at
            // mid-height and has two 4 px head strokes.
            if (layoutParams.horizontalSpacing > 0) {
                // Draws right spacing with measure value.
                x = child.getRight();
                y = child.getTop() + child.getHeight() / 2F;
                canvas.drawLine(x, y, x + layoutParams.horizontalSpacing, y, measureSpacingPaint);
                canvas.drawLine(
                        x + layoutParams.horizontalSpacing - 4F, y - 4F,
                        x + layoutParams.horizontalSpacing, y,
                        measureSpacingPaint);
                canvas.drawLine(
                        x + layoutParams.horizontalSpacing - 4F, y + 4F,
                        x + layoutParams.horizontalSpacing, y,
                        measureSpacingPaint);
            } else if (horizontalSpacing > 0) {
                // Draws right spacing with default value.
                x = child.getRight();
                y = child.getTop() + child.getHeight() / 2F;
                canvas.drawLine(x, y, x + horizontalSpacing, y, defaultSpacingPaint);
                canvas.drawLine(
                        x + horizontalSpacing - 4F, y - 4F,
                        x + horizontalSpacing, y,
                        defaultSpacingPaint);
                canvas.drawLine(
                        x + horizontalSpacing - 4F, y + 4F,
                        x + horizontalSpacing, y,
                        defaultSpacingPaint);
            }

            // Vertical spacing uses the same scheme, with the arrow running down from the bottom
            // edge.
            if (layoutParams.verticalSpacing > 0) {
                // Draws bottom spacing with measure value.
                x = child.getLeft() + child.getWidth() / 2F;
                y = child.getBottom();
                canvas.drawLine(x, y, x, y + layoutParams.verticalSpacing, measureSpacingPaint);
                canvas.drawLine(
                        x - 4F, y + layoutParams.verticalSpacing - 4F,
                        x, y + layoutParams.verticalSpacing,
                        measureSpacingPaint);
                canvas.drawLine(
                        x + 4F, y + layoutParams.verticalSpacing - 4F,
                        x, y + layoutParams.verticalSpacing,
                        measureSpacingPaint);
            } else if (verticalSpacing > 0) {
                // Draws bottom spacing with default value.
                x = child.getLeft() + child.getWidth() / 2F;
                y = child.getBottom();
                canvas.drawLine(x, y, x, y + verticalSpacing, defaultSpacingPaint);
                canvas.drawLine(
                        x - 4F, y + verticalSpacing - 4F,
                        x, y + verticalSpacing,
                        defaultSpacingPaint);
                canvas.drawLine(
                        x + 4F, y + verticalSpacing - 4F,
                        x, y + verticalSpacing,
                        defaultSpacingPaint);
            }

            // A short red tick across the primary axis at the child's leading edge marks a child
            // that forces a new line.
            if (layoutParams.newLine) {
                if (orientation == 0) {
                    x = child.getLeft();
                    y = child.getTop() + child.getHeight() / 2F;
                    canvas.drawLine(x, y - 6F, x, y + 6F, newLinePaint);
                } else {
                    x = child.getLeft() + child.getWidth() / 2F;
                    y = child.getTop();
                    canvas.drawLine(x - 6F, y, x + 6F, y, newLinePaint);
                }
            }
        }

        return more;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Accepting only FlowLayout.LayoutParams makes the framework convert other params through
        // generateLayoutParams, so the casts in measure, layout and drawChild hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Defaults wrap content and carry no spacing overrides.
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies only width and height; spacing stays NO_VALUE and newLine stays false, so the
        // child uses the group defaults.
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Indices are positions in the FlowLayout styleable; each value falls back to 0 or false
        // when absent.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);

        try {
            horizontalSpacing = array.getDimensionPixelSize(1, 0);
            verticalSpacing = array.getDimensionPixelSize(3, 0);
            orientation = array.getInteger(2, 0);
            debugDraw = array.getBoolean(0, false);
        } finally {
            array.recycle();
        }
    }

    private static Paint createDebugPaint(int color) {
        Paint defaultSpacingPaint = new Paint();
        defaultSpacingPaint.setAntiAlias(true);
        defaultSpacingPaint.setColor(color);
        defaultSpacingPaint.setStrokeWidth(2F);
        return defaultSpacingPaint;
    }

    //    Per-child layout information associated with FlowLayout.
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Marker for unset spacing, so a spacing of exactly -1 px reads as unset.
         */
        private static int NO_VALUE = -1;

        //        The value set to this attribute overrides the horizontal children spacing.
        private int horizontalSpacing = NO_VALUE;

        //        The value set to this attribute overrides the vertical children spacing.
        private int verticalSpacing = NO_VALUE;

        //        Whether the view must wrap to a new line or not
        private boolean newLine = false;

        //        The measured x position of the child view.
        private int x;

        //        The measured y position of the child view.
        private int y;

        //        Creates a new instance of {@link LayoutParams}
        public LayoutParams() {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //        Creates a new instance of {@link LayoutParams}
        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            // Reads per-child spacing and newLine from XML; a spacing that is left out keeps
            // NO_VALUE.
            TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_Layout);
            try {
                horizontalSpacing = array.getDimensionPixelSize(0, NO_VALUE);
                verticalSpacing = array.getDimensionPixelSize(2, NO_VALUE);
                newLine = array.getBoolean(1, false);
            } finally {
                array.recycle();
            }
        }

        //        Creates a new instance of {@link LayoutParams}
        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }

        //        Whether the view has horizontal spacing defined or not.
        public final boolean hasHorizontalSpacing() {
            return this.horizontalSpacing != NO_VALUE;
        }

        //        Whether the view has vertical spacing defined or not.
        public final boolean hasVerticalSpacing() {
            return this.verticalSpacing != NO_VALUE;
        }

        //        Sets the position of a view once it was measured.
        //        @param x the measured x position of a view
        //        @param y the measured y position of a view
        public final void setPosition(int x, int y) {
            // Written during onMeasure and read back by onLayout.
            this.x = x;
            this.y = y;
        }
    }
}
