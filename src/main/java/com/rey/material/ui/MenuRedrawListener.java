/*
 * Redraws the ring menu as a value animator runs, but only once the animated value has moved more
 * than 0.5 since the last redraw: going from 0 to 0.4 skips, from 0 to 0.6 redraws.
 */
package com.rey.material.ui;

import android.animation.ValueAnimator;

final class MenuRedrawListener implements ValueAnimator.AnimatorUpdateListener
{
    public Float lastValue;
    final RingMenuView menuView;

    MenuRedrawListener(final RingMenuView menuView) {
        this.menuView = menuView;
        this.lastValue = 0.0f;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        if (Math.abs((float)valueAnimator.getAnimatedValue() - this.lastValue) > 0.5f) {
            this.lastValue = (Float)valueAnimator.getAnimatedValue();
            this.menuView.invalidate();
        }
    }
}
