/*
 * Sets the middle arc's alpha to 0 when its animation ends, so the view stays invisible after a
 * hide animation has played.
 */
package com.rey.material.ui;

import android.view.animation.Animation;

final class MiddleHideListener implements Animation.AnimationListener {
    final ArcMiddleView owner;

    MiddleHideListener(ArcMiddleView owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animation animation) {
        owner.setAlpha(0.0f);
    }

    public final void onAnimationRepeat(Animation animation) {

    }

    public final void onAnimationStart(Animation animation) {

    }
}
