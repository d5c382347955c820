/*
 * Shows and closes one round menu inside a host RelativeLayout. Every part lives in static fields,
 * so all instances and static calls share one menu, one indicator and one container. The
 * constructor creates the indicator, menu and layout params only if they are null, and puts the
 * indicator into the container. show swaps the indicator for the menu anchored to END, and close
 * runs the shrink animations. release empties and drops the shared views, so the next constructor
 * builds new ones. attached tracks whether the indicator is in the container, visible whether show
 * has finished; show raises busy and close clears it.
 */
package com.rey.material.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public final class RoundMenuController
{
    public static boolean attached;
    public static boolean busy;
    public static Context appContext;
    public static com.rey.material.menu.MenuIndicatorView indicator;
    /**
     * Shared size for the menu in the container: wrap content, overridden to
     * RoundMenuLayout.menuWidth by menuHeight.
     */
    public static RelativeLayout.LayoutParams indicatorLayoutParams;
    public static com.rey.material.menu.RoundMenuLayout menu;
    public static RelativeLayout container;
    public static boolean visible;
    Context context;

    public RoundMenuController(final Context context, final View view) {
        RoundMenuController.container = (RelativeLayout)view;
        RoundMenuController.attached = false;
        RoundMenuController.visible = false;
        this.context = context;
        RoundMenuController.appContext = context;
        // Each shared view is built once and reused by later constructions until release sets it
        // back to null.
        if (RoundMenuController.indicator == null) {
            RoundMenuController.indicator = new com.rey.material.menu.MenuIndicatorView(context, com.rey.material.menu.IndicatorStyle.DEFAULT);
        }
        if (RoundMenuController.menu == null) {
            RoundMenuController.menu = new com.rey.material.menu.RoundMenuLayout(context);
        }
        if (RoundMenuController.indicatorLayoutParams == null) {
            (RoundMenuController.indicatorLayoutParams = new RelativeLayout.LayoutParams(-2, -2)).width = com.rey.material.menu.RoundMenuLayout.menuWidth;
            RoundMenuController.indicatorLayoutParams.height = com.rey.material.menu.RoundMenuLayout.menuHeight;
        }
        // attached was reset above, so each construction adds the indicator to the new container
        // with the indicator's own layout params.
        if (!RoundMenuController.attached) {
            RoundMenuController.container.addView((View)RoundMenuController.indicator, RoundMenuController.indicator.layoutParams);
            RoundMenuController.attached = true;
        }
    }

    /**
     * Replaces the indicator with the full menu, anchored to the END corner.
     */
    public static void show() {
        RoundMenuController.busy = true;
        RoundMenuController.attached = false;
        RoundMenuController.visible = false;
        try {
            hide();
            final com.rey.material.menu.RoundMenuLayout menu = RoundMenuController.menu;
            final int direction = AnchorSide.END;
            final RoundMenu roundMenu = menu.roundMenu;
            // Every piece gets the same direction, so the arcs, the indicator and each ring page
            // all mirror to the right-hand corner.
            roundMenu.direction = direction;
            if (roundMenu.menuItems != null) {
                roundMenu.menuItems.resetPositions();
            }
            roundMenu.middleView.direction = direction;
            roundMenu.outsideView.direction = direction;
            final ArcIndicatorView indicatorView = roundMenu.indicatorView;
            indicatorView.direction = direction;
            // The indicator angle depends on direction, so it is recomputed for the selected index
            // after the change.
            indicatorView.currentAngle = indicatorView.angleOf(indicatorView.selectedIndex);
            final RingMenuView ringMenu = roundMenu.ringMenu;
            ringMenu.direction = direction;
            for (final CircularMenuLayout circularMenuLayout : ringMenu.items) {
				circularMenuLayout.layoutDirection = direction;
            }
            // Restores the ring's rotation for its current position; position 2, for example,
            // rotates by twice rotationStep.
            ringMenu.setRotation(ringMenu.position * ringMenu.rotationStep());
            roundMenu.resetViews();
            // Removing all views also takes the indicator out of the container before the menu is
            // added.
            RoundMenuController.container.removeAllViews();
            RoundMenuController.container.addView((View)RoundMenuController.menu, RoundMenuController.indicatorLayoutParams);
        }
        catch (Exception ex2) {
            // Any failure is printed and swallowed, and visible still becomes true.
            ex2.printStackTrace();
        }
        RoundMenuController.visible = true;
    }

    /**
     * Removes the indicator only when it exists and is marked attached; a failed removal is
     * printed and the flag is still cleared.
     */
    public static void hide() {
        if (RoundMenuController.indicator != null && RoundMenuController.attached) {
            try {
                RoundMenuController.container.removeView((View)RoundMenuController.indicator);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            RoundMenuController.attached = false;
        }
    }

    /**
     * Shrinks the outer arc, the middle arc and the center button into the anchored bottom corner.
     */
    public static void close() {
        if (menu != null) {
                final com.rey.material.menu.MenuCloseAction endAction = new com.rey.material.menu.MenuCloseAction();
                final RoundMenu roundMenu = menu.roundMenu;
                roundMenu.backgroundView.setBackground(null);
                try {
                    roundMenu.indicatorView.setAlpha(0.0f);
                    roundMenu.menuItems.resetPositions();
                    roundMenu.ringMenu.getSelectedItem().hide();
                    final ArcOutsideView outsideView = roundMenu.outsideView;
                    // The pivot is in pixels: x is 0 for START and the view's size otherwise, and
                    // y is its size, so the arc shrinks into its bottom-left or bottom-right
                    // corner.
                    final Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, (outsideView.direction == AnchorSide.START) ? 0.0f : outsideView.size, outsideView.size);
                    // Durations rise from 200 to 230 to 260 ms, so the center button, whose
                    // listener moves the menu on, finishes last.
                    animation.setDuration(200);
                    animation.setInterpolator(new AccelerateInterpolator(20));
                    outsideView.startAnimation(animation);
                    animation.setAnimationListener((Animation.AnimationListener) new OutsideHideListener(outsideView));
                    final ArcMiddleView middleView = roundMenu.middleView;
                    final Animation animation2 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, (middleView.direction == AnchorSide.START) ? 0.0f : middleView.size, middleView.size);
                    animation2.setDuration(230);
                    animation2.setInterpolator(new AccelerateInterpolator(20));
                    middleView.startAnimation(animation2);
                    animation2.setAnimationListener((Animation.AnimationListener) new MiddleHideListener(middleView));
                } catch (NullPointerException xe) {
                    // A missing piece is printed and close returns early, which skips the center
                    // button animation and its end action.
                    xe.printStackTrace();
                    busy = false;
                    return;
                }
                final Animation animation3 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, (roundMenu.direction == AnchorSide.START) ? 0.0f : roundMenu.baseRadius, roundMenu.baseRadius);

                animation3.setDuration(260);
                animation3.setInterpolator(new AccelerateInterpolator(20));
                // When the button's shrink ends, RoundMenuHideListener shows the selected page and
                // runs MenuCloseAction.
                animation3.setAnimationListener((Animation.AnimationListener) new RoundMenuHideListener(roundMenu,endAction));
                roundMenu.centerButton.startAnimation(animation3);
        }
        // busy is cleared as soon as the animations are started, not when they end.
        busy = false;
    }

    /**
     * Empties and drops the container, menu and indicator, so the next constructor creates fresh
     * ones; indicatorLayoutParams is kept.
     */
    public static void release() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (RoundMenuController.menu != null) {
            RoundMenuController.menu.removeAllViews();
            RoundMenuController.menu = null;
        }
        if (RoundMenuController.indicator != null) {
            RoundMenuController.indicator.removeAllViews();
            RoundMenuController.indicator = null;
        }
    }
}
