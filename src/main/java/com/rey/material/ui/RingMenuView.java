/*
 * Places three items in three quadrants of a 2x2 grid, each rotated by a multiple of 90 degrees,
 * and rotates the whole container in 90-degree steps, one per unit of position. slotOf turns a
 * position and an item index into a quadrant, and layoutItem places the item there.
 * setSelectedIndex changes position and starts the animator. finishRotation then snaps the
 * rotation, lays the items out again and derives selectedIndex from position. getSelectedItem
 * returns null while the animator is set.
 */
package com.rey.material.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class RingMenuView extends FrameLayout
{

    /**
     * Index i is the number passed to each item and the value selectedIndex refers to.
     */
    CircularMenuLayout[] items = new CircularMenuLayout[]
    {
    null, null, null
    };
    
    //current target position
    public int targetPosition = 0;

    //current position
    public int position = 0;

    //current menu rotation
    public float rotation = 0;

    public ObjectAnimator animator = null;

    //current direction (START|END)
    public int direction = AnchorSide.START;

    /**
     * current selected index
     */
    public int selectedIndex = 0;
    
    /**
     * The quadrant reached at each value of position mod 3; START never uses quadrant 2, and END
     * never uses quadrant 1.
     */
    private int[] getSlot()
    {
        if (direction == AnchorSide.START)
            return new int[]
            { 0, 1, 3 };
        else
            return new int[]
            { 3, 2, 0 };
    }

    private int currentSlotIndex()
    {
        // % keeps the sign of position, so a negative result is shifted up: -4 gives -1, then 2,
        // which is quadrant 3 for START.
        int i = position % 3;
        if (i < 0)
            i += 3;
        return getSlot()[i];
    }

    private int slotOf(int position, int index)
    {
        int[] offset = null;
        if (direction == AnchorSide.START)
        {
            offset = new int[]
            { -1, -5, 3 };
        } else
        {
            offset = new int[]
            { -1, -5, 3 };
        }

        // Each item moves one quadrant per three positions, and the pattern repeats every 12. At
        // position 0, items 0, 1 and 2 get 1/3 = 0, 5/3 = 1 and 9/3 = 3.
        int i = (position - offset[index]) % 12;
        if (i < 0)
            i += 12;
        int n = i / 3;
        if (direction == AnchorSide.START)
            return n;
        else
            return 3 - n;
    }

    private void initItems(Context context)
    {
        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        items[0] = new ModeMenuView(context.getApplicationContext(), 0);
        items[1] = new ModeMenuView(context.getApplicationContext(), 1);
        items[2] = new ModeMenuView(context.getApplicationContext(), 2);

        for (int i = 0; i < items.length; i++)
            addView(items[i]);

    }

    public RingMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initItems(context);
    }

    private void layoutItem(View v, int slotIndex)
    {
        if (direction == AnchorSide.START)
        {
            // The child's height is the cell size. Quadrants 0 to 3 are top-right, bottom-right,
            // bottom-left and top-left, rotated 0, 90, 180 and 270 degrees. Making the item
            // visible undoes the hiding in setSelectedIndex.
            int size = v.getMeasuredHeight();
            v.setVisibility(VISIBLE);
            switch (slotIndex)
            {
                case 0:
                    v.layout(size, 0, 2 * size, size);
                    v.setRotation(0);
                    break;
                case 1:
                    v.layout(size, size, 2 * size, 2 * size);
                    v.setRotation(90);
                    break;
                case 2:
                    v.layout(0, size, size, 2 * size);
                    v.setRotation(180);
                    break;
                case 3:
                    v.layout(0, 0, size, size);
                    v.setRotation(270);
                    break;
            }
        } else
        {
            // Same quadrants as START, but each rotation is 90 degrees further.
            int size = v.getMeasuredHeight();
            v.setVisibility(VISIBLE);
            switch (slotIndex)
            {
                case 0:
                    v.layout(size, 0, 2 * size, size);
                    v.setRotation(90);
                    break;
                case 1:
                    v.layout(size, size, 2 * size, 2 * size);
                    v.setRotation(180);
                    break;
                case 2:
                    v.layout(0, size, size, 2 * size);
                    v.setRotation(270);
                    break;
                case 3:
                    v.layout(0, 0, size, size);
                    v.setRotation(0);
                    break;
            }
        }
    }

    private void layoutItems()
    {
        for (int i = 0; i < items.length; i++)
        {
            layoutItem(items[i], slotOf(position, i));
        }
    }

    public final int rotationStep()
    {
        if (direction == AnchorSide.START)
            return 90;
        else
            return -90;
    }

    public final void finishRotation()
    {
        if (animator != null)
        {
            animator = null;

            // Sets the container to exactly position steps, replacing the last animated value.
            layoutItems();

            position = targetPosition;
            setRotation(position * rotationStep());

            if (direction == AnchorSide.START)
            {
                // The quadrant is mapped back to an item index; -1 fills the quadrant this
                // direction never reaches. With START, position -1 gives quadrant 3 and item 1.
                int index = currentSlotIndex();
                selectedIndex = new int[]
                { 0, 2, -1, 1 }[index];
            } else
            {
                int index = currentSlotIndex();
                selectedIndex = new int[]
                { 1, -1, 2, 0 }[index];
            }
            invalidate();
        }
    }

    public final void rotateTo(float targetRotation)
    {
        animator = ObjectAnimator.ofFloat(this, "rotation", getRotation(),
                targetRotation);
        // Grows with the square root of the angle: 90 degrees takes 300 ms, 45 degrees about 212
        // ms, and the cap is 300.
        long d = (long) (300 * (float) Math.sqrt(Math.abs(targetRotation
                - getRotation()) / 90));
        if (d > 300)
            d = 300;
        animator.setDuration(d);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new MenuRedrawListener(this));
        animator.addListener(new MenuAnimatorListener(this));
        animator.start();
    }

    public final boolean isAnimating()
    {
        return animator != null;
    }

    public final CircularMenuLayout getSelectedItem()
    {
        // Also returns null when selectedIndex is out of range, such as -1.
        if (!isAnimating() && selectedIndex >= 0 && selectedIndex < items.length)
            return items[selectedIndex];

        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom)
    {
        layoutItems();
    }

    @Override
    public void onMeasure(int width, int height)
    {
        // Children are measured first, because the container is two of item 0's cells in each
        // direction.
        measureChildren(width, height);
        setMeasuredDimension(items[0].getMeasuredWidth() * 2,
                items[0].getMeasuredHeight() * 2);
    }

    public final void setSelectedIndex(int index)
    {
        if (selectedIndex != index)
        {
            if (direction == AnchorSide.START)
            {
                // A jump between the first and last items hides the middle item and puts the
                // target item in its quadrant, so one rotation step shows it where the two-step
                // layout will; finishRotation then snaps to position - 2.
                if (index == 2 && selectedIndex == 0)
                {
                    items[1].setVisibility(INVISIBLE);
                    layoutItem(items[2], slotOf(position, 1));
                    rotateTo((position - 1) * rotationStep());
                    targetPosition = position - 2;
                    position = targetPosition;
                } else if (index == 0 && selectedIndex == 2)
                {
                    items[1].setVisibility(INVISIBLE);
                    layoutItem(items[0], slotOf(position, 1));
                    rotateTo((position + 1) * rotationStep());
                    targetPosition = position + 2;
                    position = targetPosition;
                } else
                {
                    // Otherwise position moves by the index difference: going from 0 to 1 takes
                    // position from 0 to -1, which turns a START container to -90 degrees.
                    int step = index - selectedIndex;
                    position -= step;
                    rotateTo(position * rotationStep());
                    targetPosition = position;
                }
            } else
            {
                // Same steps as START; only the sign of rotationStep differs.
                if (index == 2 && selectedIndex == 0)
                {
                    items[1].setVisibility(INVISIBLE);
                    layoutItem(items[2], slotOf(position, 1));
                    rotateTo((position - 1) * rotationStep());
                    targetPosition = position - 2;
                    position = targetPosition;
                } else if (index == 0 && selectedIndex == 2)
                {
                    items[1].setVisibility(INVISIBLE);
                    layoutItem(items[0], slotOf(position, 1));
                    rotateTo((position + 1) * rotationStep());
                    targetPosition = position + 2;
                    position = targetPosition;
                } else
                {
                    int step = index - selectedIndex;
                    position -= step;
                    rotateTo(position * rotationStep());
                    targetPosition = position;
                }
            }
            // Set before the rotation ends; finishRotation recomputes it from position.
            selectedIndex = index;
        }
    }

}
