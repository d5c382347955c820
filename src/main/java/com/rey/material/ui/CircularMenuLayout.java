/*
 * Lays out up to nine child views on two quarter-circle arcs around a corner, and animates them
 * sliding out from that corner or back toward it. calculatePosition gives each index a point whose
 * y counts up from the bottom edge, and onLayout flips it into view coordinates. show, hide,
 * resetPositions and hitTestItem all reuse one slide vector: offsets[ring] pixels along the line
 * from getOrigin to that point. show only builds the animations list, playAnimations starts it,
 * and resetPositions clears it. layoutDirection picks the left corner (START) or mirrors every x
 * about centerX (END).
 */
package com.rey.material.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public abstract class CircularMenuLayout extends ViewGroup
{
    /**
     * Items in ring order; a position in this list is the index passed to calculatePosition, so
     * only the first nine are laid out or animated.
     */
    protected List<View> childViews;
    public final int firstRingCount;
    public final int secondRingStart;
    public final int itemSpacing;
    public final int cornerOffset;
    /**
     * Slide distances in pixels: offsets[0] for the inner ring, offsets[1] for the outer ring.
     */
    public final int[] offsets;
    public int smallRadius;
    public int largeRadius;
    public int centerX;
    public int buttonOffset;
    /**
     * Entry AnimationSets built by show, one per child in childViews order; a non-empty list means
     * the items still carry the translation that show set.
     */
    public List animations;
    public int layoutDirection;

    public CircularMenuLayout(Context paramContext) {
        super(paramContext);
        this.childViews = new ArrayList(9);
        this.firstRingCount = 4;
        this.secondRingStart = 5;
        this.itemSpacing = 12;
        this.cornerOffset = 10;
        this.offsets = new int[2];
        this.smallRadius = 300;
        this.largeRadius = 400;
        this.centerX = 450;
        this.buttonOffset = 100;
        this.animations = new ArrayList();
        this.layoutDirection = AnchorSide.START;
        // Layer type 2 is View.LAYER_TYPE_HARDWARE, so the animated children are drawn through a
        // hardware layer.
        this.setLayerType(2, new Paint());
        // Each size is a design value times the screen factor, rounded by adding 0.5 before
        // truncating; these replace the defaults above. At factor 1 the inner radius is 560, the
        // outer 810, the layout side 960, and the slides 220 and 350.
        float n = ScreenUtil.getScaleFactor(paramContext);
        this.smallRadius = (int)(560.0f * n + 0.5f);
        this.largeRadius = (int)(810.0f * n + 0.5f);
        this.centerX = (int)(960.0f * n + 0.5f);
        this.buttonOffset = (int)(100.0f * n + 0.5f);
        this.offsets[0] = (int)(220.0f * n + 0.5f);
        this.offsets[1] = (int)(350.0f * n + 0.5f);
    }

    // The first four items sit on the inner ring, the remaining ones (up to nine) on the outer ring.
    private Point calculatePosition(final int index) {

        // Inner ring angles start at itemSpacing degrees and step by 22, so indexes 0..3 get 12,
        // 34, 56 and 78 degrees from vertical; at factor 1, index 0 lands at (116, 547).
        if (layoutDirection == AnchorSide.START) {
            if (index < firstRingCount) {
                final double radians = Math.toRadians(index * 22 + itemSpacing);
                final Point point = new Point();
                final double sin = Math.sin(radians);
                final int val = smallRadius;
                point.x = (int)(sin * val);
                final double cos = Math.cos(radians);
                final int val2 = smallRadius;
                point.y = (int)(cos * val2);
                return point;
            }
            if (index >= 9) {
                throw new IllegalArgumentException("Index must less than 9");
            }
            // Outer ring angles start at cornerOffset and step by 17.5, so indexes 4..8 get 10,
            // 27.5, 45, 62.5 and 80 degrees; at factor 1, index 4 lands at (140, 797).
            final double radians2 = Math.toRadians((index - firstRingCount) * 17.5f + cornerOffset);
            final double sin2 = Math.sin(radians2);
            final int val3 = largeRadius;
            final int n = (int)(sin2 * val3);
            final double cos2 = Math.cos(radians2);
            final int val4 = largeRadius;
            return new Point(n, (int)(cos2 * val4));
        }else {
            // END mirrors the START x about centerX, which puts the arc in the right-hand corner;
            // y is unchanged.
            if (index < firstRingCount) {
                final double radians3 = Math.toRadians(index * 22 + itemSpacing);
                final Point point2 = new Point();
                final int val5 = centerX;
                final double sin3 = Math.sin(radians3);
                final int val6 = smallRadius;
                point2.x = val5 - (int)(sin3 * val6);
                final double cos3 = Math.cos(radians3);
                final int val7 = smallRadius;
                point2.y = (int)(cos3 * val7);
                return point2;
            }
            if (index >= 9) {
                throw new IllegalArgumentException("Index must less than 9");
            }
            final double radians4 = Math.toRadians((index - firstRingCount) * 17.5f + cornerOffset);
            final int val8 = centerX;
            final double sin4 = Math.sin(radians4);
            final int val9 = largeRadius;
            final int n2 = val8 - (int)(sin4 * val9);
            final double cos4 = Math.cos(radians4);
            final int val10 = largeRadius;
            return new Point(n2, (int)(cos4 * val10));
        }
    }

    /**
     * The corner the items slide out from, in the same bottom-up coordinates as calculatePosition.
     */
    private Point getOrigin() {
        if (layoutDirection == AnchorSide.START) {
            return new Point(buttonOffset, buttonOffset);
        }
        return new Point(centerX - buttonOffset, buttonOffset);
    }

    /**
     * Tests whether a raw touch falls on item n's box on screen. The box is the drawing rect moved
     * to screen coordinates, and that position follows the view's translation property.
     */
    public final boolean hitTestItem(final int n, final View view, final MotionEvent motionEvent) {
        final Rect rect = new Rect();
        final int[] array = new int[2];
        view.getDrawingRect(rect);
        view.getLocationOnScreen(array);
        rect.offset(array[0], array[1]);
        // While show's animations are in place, the translation property still holds (-dx, dy),
        // but the filled animation draws the item at its laid-out spot. So the box is moved by
        // (+dx, -dy) to where the item is seen. Example at factor 1: item 0 is (16, 447) from the
        // origin, a length of about 447, so the box moves 7 right and 219 up.
        if (this.animations.size() > 0) {
            final Point calculatePosition = this.calculatePosition(n);
            final Point origin = this.getOrigin();
            final Point point = new Point(calculatePosition.x - origin.x, calculatePosition.y - origin.y);
            final double sqrt = Math.sqrt(Math.pow(point.x, 2.0) + Math.pow(point.y, 2.0));
            final int n2 = (int)(this.offsets[(n < this.firstRingCount) ? 0 : 1] * point.x / sqrt);
            final int[] offsets = this.offsets;
            int n4;
            if (n < this.firstRingCount) {
                n4 = 0;
            }
            else {
                n4 = 1;
            }
            rect.offset(n2, -(int)(offsets[n4] * point.y / sqrt));
        }
        return rect.contains((int)motionEvent.getRawX(), (int)motionEvent.getRawY());
    }

    /**
     * Builds the entry animations but does not start them. It returns at once if a set already
     * exists, so repeated calls before resetPositions keep the first set.
     */
    public final void show() {
        if (this.animations.size() > 0) {
            return;
        }
        // The layout stays invisible until playAnimations sets alpha back to 1.
        this.setAlpha(0.0f);
        this.animations.clear();
        final Point origin = this.getOrigin();
        for (int i = 0; i < this.childViews.size() && i < 9; ++i) {
            final View view = this.childViews.get(i);
            final Point calculatePosition = this.calculatePosition(i);
            final Point point = new Point(calculatePosition.x - origin.x, calculatePosition.y - origin.y);
            final double sqrt = Math.sqrt(Math.pow(point.x, 2.0) + Math.pow(point.y, 2.0));
            // dx and dy form the slide vector: the ring's offset, scaled along the unit vector
            // from the origin to the item.
            final int n = (int)(this.offsets[(i < this.firstRingCount) ? 0 : 1] * point.x / sqrt);
            final int n2 = (int)(this.offsets[(i < this.firstRingCount) ? 0 : 1] * point.y / sqrt);
            // Moves the view's bounds back by one slide toward the corner; hitTestItem and
            // resetPositions undo exactly this shift.
            view.setTranslationX((float)(-n));
            view.setTranslationY((float)n2);
            final AnimationSet animationSet = new AnimationSet(false);
            animationSet.setFillAfter(true);
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(6);
            animationSet.addAnimation((Animation)alphaAnimation);
            // The animation deltas add to that translation, so the drawn offset runs from (-2dx,
            // 2dy) to (0, 0) and ends on the laid-out spot.
            final TranslateAnimation translateAnimation = new TranslateAnimation(view.getTranslationX(), 2 * n + view.getTranslationX(), view.getTranslationY(), view.getTranslationY() - 2 * n2);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new EaseInterpolator());
            animationSet.addAnimation((Animation)translateAnimation);
            // Starts are staggered: item 0 waits 156 ms and item 8 waits 204 ms. Fill before and
            // after hold the start pose during the wait and the end pose afterwards.
            animationSet.setStartOffset(150 + (i + 1) * 6);
            animationSet.setFillEnabled(true);
            animationSet.setFillBefore(true);
            this.animations.add(animationSet);
        }
    }

    /**
     * Drops the entry animations and adds (+dx, -dy) to each item's translation. This brings a
     * shown item's translation from (-dx, dy) back to zero, so its bounds and its drawing agree.
     */
    public final void resetPositions() {
        this.animations.clear();
        for (int i = 0; i < this.childViews.size() && i < 9; ++i) {
            final View view = this.childViews.get(i);
            view.clearAnimation();
            final Point calculatePosition = this.calculatePosition(i);
            final Point origin = this.getOrigin();
            final Point point = new Point(calculatePosition.x - origin.x, calculatePosition.y - origin.y);
            final double sqrt = Math.sqrt(Math.pow(point.x, 2.0) + Math.pow(point.y, 2.0));
            int n;
            if (i < this.firstRingCount) {
                n = 0;
            }
            else {
                n = 1;
            }
            final int n2 = (int)(this.offsets[n] * point.y / sqrt);
            final int[] offsets = this.offsets;
            int n3;
            if (i < this.firstRingCount) {
                n3 = 0;
            }
            else {
                n3 = 1;
            }
            view.setTranslationX(view.getTranslationX() + (int)(offsets[n3] * point.x / sqrt));
            view.setTranslationY(view.getTranslationY() - n2);
        }
    }

    /**
     * Plays the exit right away. Each item fades over 300 ms while it slides one slide distance
     * toward the corner with an overshooting interpolator, staggered 6 ms per index after 10 ms;
     * fill after keeps it faded.
     */
    public final void hide() {
        final Point origin = this.getOrigin();
        for (int i = 0; i < this.childViews.size() && i < 9; ++i) {
            final View view = this.childViews.get(i);
            final Point calculatePosition = this.calculatePosition(i);
            final Point point = new Point(calculatePosition.x - origin.x, calculatePosition.y - origin.y);
            final double sqrt = Math.sqrt(Math.pow(point.x, 2.0) + Math.pow(point.y, 2.0));
            final int n = (int)(this.offsets[(i < this.firstRingCount) ? 0 : 1] * point.x / sqrt);
            final int n2 = (int)(this.offsets[(i < this.firstRingCount) ? 0 : 1] * point.y / sqrt);
            final AnimationSet animationSet = new AnimationSet(false);
            animationSet.setFillAfter(true);
            final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(300);
            animationSet.addAnimation((Animation)alphaAnimation);
            final TranslateAnimation translateAnimation = new TranslateAnimation(view.getTranslationX(), view.getTranslationX() - n, view.getTranslationY(), view.getTranslationY() + n2);
            translateAnimation.setDuration(400);
            translateAnimation.setInterpolator(new AnticipateOvershootInterpolator(3.0f));
            animationSet.addAnimation((Animation)translateAnimation);
            animationSet.setStartOffset(10 + (i + 1) * 6);
            animationSet.setFillEnabled(true);
            animationSet.setFillBefore(true);
            view.startAnimation((Animation)animationSet);
        }
    }

    /**
     * Starts the sets built by show, matched by index. show must run first, because with an empty
     * animations list get(0) throws.
     */
    public final void playAnimations() {
        this.setAlpha(1.0f);
        for (int i = 0; i < this.childViews.size() && i < 9; ++i) {
            this.childViews.get(i).startAnimation((Animation)this.animations.get(i));
        }
    }

    /**
     * Centers each of the first nine children on its ring point, turning the bottom-up y into a
     * top-down one by subtracting it from the measured height.
     */
    @Override
    protected void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        for (int i = 0; i < this.childViews.size() && i < 9; ++i) {
            final View view = this.childViews.get(i);
            final int measuredWidth = view.getMeasuredWidth();
            final int measuredHeight = view.getMeasuredHeight();
            final Point calculatePosition = this.calculatePosition(i);
            final Point point = new Point(calculatePosition.x, this.getMeasuredHeight() - calculatePosition.y);
            view.layout(point.x - measuredWidth / 2, point.y - measuredHeight / 2, measuredWidth / 2 + point.x, measuredHeight / 2 + point.y);
        }
    }

    /**
     * Children are measured with the parent's specs, but the layout itself is always a square of
     * side centerX, 960 pixels at factor 1.
     */
    @Override
    public void onMeasure(final int n, final int n2) {
        this.measureChildren(n, n2);
        this.setMeasuredDimension(this.centerX, this.centerX);
    }
}
