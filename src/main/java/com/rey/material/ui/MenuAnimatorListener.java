/*
 * Calls the ring menu's finishRotation when an animator either ends or is cancelled, so both
 * outcomes finish the same way; start and repeat are ignored.
 */
package com.rey.material.ui;

import android.animation.Animator;

final class MenuAnimatorListener implements Animator.AnimatorListener
{
    final RingMenuView menuView;

    MenuAnimatorListener(final RingMenuView menuView) {
        this.menuView = menuView;
    }

    public final void onAnimationCancel(final Animator animator) {
        this.menuView.finishRotation();
    }

    public final void onAnimationEnd(final Animator animator) {
        this.menuView.finishRotation();
    }

    public final void onAnimationRepeat(final Animator animator) {
    }

    public final void onAnimationStart(final Animator animator) {
    }
}
