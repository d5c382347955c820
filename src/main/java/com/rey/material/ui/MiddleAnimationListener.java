/*
 * Makes the linked indicator fully opaque when the middle arc's animation ends; RoundMenu attaches
 * it to the middle arc's scale-in, so the indicator, left at alpha 0, appears only after that.
 */
package com.rey.material.ui;

import android.view.animation.Animation;

final class MiddleAnimationListener implements Animation.AnimationListener {
    final ArcMiddleView owner;

    MiddleAnimationListener(ArcMiddleView owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animation animation) {
        ArcMiddleView middleView = owner;
        if (middleView.indicator != null) {
            middleView.indicator.setAlpha(1.0f);
        }
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationStart(Animation animation) {

    }
}
