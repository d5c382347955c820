/*
 * Routes both the end and the cancellation of an animator to the owning indicator's
 * finishAnimation, so a cancelled animation gets the same wrap-up as a completed one; start and
 * repeat do nothing.
 */
package com.rey.material.ui;

import android.animation.Animator;

final class IndicatorAnimationEndListener implements Animator.AnimatorListener {
    final ArcIndicatorView owner;

    IndicatorAnimationEndListener(ArcIndicatorView owner) {
        this.owner = owner;
    }

    public final void onAnimationCancel(Animator animation) {
        ArcIndicatorView indicatorView = owner;
        indicatorView.finishAnimation();
    }

    public final void onAnimationEnd(Animator animation) {
        ArcIndicatorView indicatorView = owner;
        indicatorView.finishAnimation();
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationStart(Animator animation) {
    }
}
