/*
 * Throttles redraws of the indicator during a value animation: it invalidates only when the
 * animated Float has moved more than 0.5 from the value recorded at the last redraw.
 */
package com.rey.material.ui;

import android.animation.ValueAnimator;

final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ArcIndicatorView owner;

    public Float lastValue;

    IndicatorUpdateListener(ArcIndicatorView owner) {
        this.owner = owner;
        lastValue = 0.0f;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        ArcIndicatorView indicatorView = owner;

        Float newValue = (Float) animation.getAnimatedValue();

        // lastValue starts at 0, so the values 0.2, 0.4, 0.7 trigger a redraw only at 0.7, which
        // then becomes the new reference.
        if(Math.abs(newValue - lastValue) > 0.5) {
            lastValue = (Float) animation.getAnimatedValue();
            indicatorView.invalidate();
        }

    }
}
