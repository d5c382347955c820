/*
 * Switches a FrameLayout between full size and half size in its bottom-right corner by animating
 * scale and translation around a top-left pivot. Touches are judged on release: the sideways or
 * downward distance from the down point is compared with a quarter of the view's width or height
 * to choose the change. Each change is reported to the listener. While minimized the panel takes
 * every touch itself, so its children receive none.
 */
package com.solrivo.android.main.view.pedrovgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel shown full size (maximized) or shrunk to half size in its bottom-right corner
 * (minimized). A tap on the minimized panel maximizes it; a swipe on it closes it to that side;
 * a downward swipe on the maximized panel minimizes it.
 */
public class DraggableView extends FrameLayout {
    /**
     * Half size on each axis when minimized.
     */
    static final float MINIMIZED_SCALE = 0.5f;
    DraggableViewListener listener;
    boolean minimized;
    float downX, downY;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the pivot at the top-left, scaling shrinks toward that corner; minimize then shifts
        // the panel by the freed width and height.
        setPivotX(0);
        setPivotY(0);
    }

    public void setDraggableViewListener(DraggableViewListener listener) {
        this.listener = listener;
    }

    public boolean isMinimized() {
        return minimized;
    }

    public void maximize() {
        minimized = false;
        setVisibility(View.VISIBLE);
        // Visibility is set first, so a panel that was closed (GONE) reappears and grows back from
        // wherever its scale and translation stand.
        animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0);
        if (listener != null) listener.onMaximized();
    }

    public void minimize() {
        minimized = true;
        // For a 1000 by 800 view the shift is 500 right and 400 down, which keeps its bottom-right
        // corner in place. The size is read at call time.
        animate().scaleX(MINIMIZED_SCALE).scaleY(MINIMIZED_SCALE)
                .translationX(getWidth() * (1 - MINIMIZED_SCALE)).translationY(getHeight() * (1 - MINIMIZED_SCALE));
        if (listener != null) listener.onMinimized();
    }

    public void closeToLeft() {
        close();
        if (listener != null) listener.onClosedToLeft();
    }

    public void closeToRight() {
        close();
        if (listener != null) listener.onClosedToRight();
    }

    /**
     * Scale and translation are reset at once, without animation, so a later maximize starts from
     * full size.
     */
    void close() {
        minimized = false;
        setVisibility(View.GONE);
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When minimized every gesture goes to onTouchEvent here. When maximized, children get
        // touches first and this view sees only those they don't consume.
        return minimized || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Claiming the down is what lets this view receive the up of the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // On a 400 px wide view, a release more than 100 px sideways closes a minimized
                // panel toward that side, and a shorter move counts as a tap and maximizes it.
                // getWidth is the unscaled layout width. When maximized, sideways moves do
                // nothing; only a downward move past a quarter of the height minimizes.
                float swipe = getWidth() / 4f;
                if (minimized && Math.abs(dx) > swipe) {
                    if (dx < 0) closeToLeft();
                    else closeToRight();
                } else if (minimized) {
                    maximize();
                } else if (dy > getHeight() / 4f) {
                    minimize();
                }
                return true;
            default:
                return true;
        }
    }
}
