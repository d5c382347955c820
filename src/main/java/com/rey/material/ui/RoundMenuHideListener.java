/*
 * Finishes the center button's shrink. When it ends, the button is hidden, the ring's selected
 * page becomes the menu's current items, that page's entry animations are built, and the end
 * action runs.
 */
package com.rey.material.ui;

import android.view.animation.Animation;

final class RoundMenuHideListener implements Animation.AnimationListener
{
    final Runnable endAction;
    final RoundMenu menu;

    RoundMenuHideListener(final RoundMenu menu, final Runnable endAction) {
        this.menu = menu;
        this.endAction = endAction;
    }

    public final void onAnimationEnd(final Animation animation) {
        this.menu.centerButton.setAlpha(0.0f);
        this.menu.menuItems = this.menu.ringMenu.getSelectedItem();
        // show only builds the animations; nothing moves until playAnimations is called.
        this.menu.menuItems.show();
        this.endAction.run();
    }

    public final void onAnimationRepeat(final Animation animation) {
    }

    public final void onAnimationStart(final Animation animation) {
    }
}
