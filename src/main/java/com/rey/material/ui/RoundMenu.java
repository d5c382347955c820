/*
 * Hosts a corner-anchored fan menu: it inflates a background, a center button, three arc views and
 * a rotating ring of item pages, hides them in resetViews and scales them in when attached. Every
 * touch is intercepted here; onTouchEvent forwards each event to the ring, classifies it with the
 * indicator's TouchHit, and while dragging rotates the ring and indicator together from one angle
 * ratio. handleRelease then either settles both on their targets or treats the gesture as a tap
 * that selects a sector, clicks an item or closes the menu. Events are only handled while
 * RoundMenuController.busy is set.
 */
package com.rey.material.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bddroid.android.prepbangla.R;

import java.lang.reflect.Field;

public class RoundMenu extends RelativeLayout {

    /**
     * Shared by all instances and filled lazily by getStatusBarHeight; 0 means not yet resolved,
     * so a failed lookup is retried on the next call.
     */
    public static int statusBarHeight;

    public CircularMenuLayout menuItems;
    public View backgroundView;
    public ImageView centerButton = null;
    public RingMenuView ringMenu = null;
    public ArcIndicatorView indicatorView;
    public ArcMiddleView middleView;
    public ArcOutsideView outsideView;

    /// START: anchored on the left, otherwise on the right
    public int direction = AnchorSide.START;


    /**
     * Design-size radius, rescaled in the constructor by the screen factor and rounded: on a
     * 720-pixel-wide screen 100 × 0.667 + 0.5 gives 67 pixels. It is the center button's scale
     * pivot.
     */
    public int baseRadius = 100;

    ///touch
    public boolean dragging = false;
    /**
     * Armed on touch-down in cases 3 and 4; the first move beyond 10 pixels on either axis turns
     * it into dragging.
     */
    public boolean pendingDrag = false;  // short press -> fallback to single tap
    /**
     * Raw screen positions with the status bar height subtracted from Y; only their differences
     * are compared against the 10-pixel tap and drag threshold.
     */
    public float touchStartRawX;
    public float touchStartRawY;
    public float touchRawX;
    public float touchRawY;
    /**
     * TouchHit angles in degrees at touch-down and at the latest move; their difference drives the
     * drag.
     */
    public float startAngle = 0;
    public float currentAngle = 0;
    /**
     * Selected sector, kept within 0 to 2 by setState.
     */
    public int state = 0;
    /**
     * Indicator angle captured at touch-down; drag positions are offset from it rather than
     * accumulated.
     */
    public float indicatorBaseOffset = 0;
    /**
     * Fraction of a 90-degree drag beyond which a release switches page: 0.2 means more than 18
     * degrees.
     */
    public final float flingRatio = 0.2f;

    public long longPressDelay = 300;
    /**
     * Posted on touch-down after longPressDelay milliseconds and removed by any move or up event,
     * so it runs only if neither arrives first.
     */
    Runnable longPressRunnable = new RoundMenuSelectRunnable(this);

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width_mid = middleView.getMeasuredWidth();
        int height_mid = middleView.getMeasuredHeight();
        int width_inner = indicatorView.getMeasuredWidth();
        int height_inner = indicatorView.getMeasuredHeight();
        int width_outer = outsideView.getMeasuredWidth();
        int height_outer = outsideView.getMeasuredHeight();
        int width_items = ringMenu.getMeasuredWidth();
        int height_items = ringMenu.getMeasuredHeight();

        if(direction != AnchorSide.START) {
            ///right
            centerButton.setImageResource(R.drawable.ic_center_menu_right);
            centerButton.layout(right - centerButton.getMeasuredWidth(), bottom - centerButton.getMeasuredHeight(), right, bottom);
            middleView.layout(right - width_mid, bottom - height_mid, right, bottom);
            indicatorView.layout(right - width_inner, bottom - height_inner, right, bottom);
            outsideView.layout(right - width_outer, bottom - height_outer, right, bottom);
            ringMenu.layout(right - width_items / 2, bottom - height_items / 2, right + width_items / 2, bottom + height_items / 2);
        }

        ringMenu.setPivotX(width_items / 2);
        ringMenu.setPivotY(height_items / 2);
    }

    /**
     * Inflates the menu into this view and links the arcs: the indicator gets this menu and the
     * middle arc gets the indicator, which its end-of-animation listener reveals. resetViews needs
     * every view found, so it runs last.
     */
    public RoundMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(LAYER_TYPE_HARDWARE, null);

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.round_menu, this);

        backgroundView = findViewById(R.id.round_menu_background);

        indicatorView = (ArcIndicatorView) findViewById(R.id.fanIndicatorView);
        indicatorView.menu = this;

        middleView = (ArcMiddleView) findViewById(R.id.fanMiddleView);
        middleView.indicator = this.indicatorView;

        outsideView = (ArcOutsideView) findViewById(R.id.fanOutsideView);

        centerButton = (ImageView) findViewById(R.id.center_menu);

        ringMenu = (RingMenuView) findViewById(R.id.ring_menu);

        baseRadius = (int) (ScreenUtil.getScaleFactor(context) * baseRadius + 0.5f);


        resetViews();

    }

    /**
     * Ignores repeats and anything outside 0 to 2, then moves both the indicator and the ring to
     * the same sector so they stay in step.
     */
    public final void setState(int sector) {
        if (sector == state || sector < 0 || sector > 2) {
            return;   ///do nothing currently
        }

        state = sector;

        indicatorView.setSelectedIndex(sector);
        ringMenu.setSelectedIndex(sector);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on touch-down while not busy means the rest of that gesture is not
        // delivered here.
        if (!RoundMenuController.busy)
            return false;

        ///proxy to items
        ringMenu.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getHandler().postDelayed(longPressRunnable, longPressDelay);


                // A new touch stops any running ring or indicator animation so the drag does not
                // compete with it.
                if (indicatorView.isAnimating() || ringMenu.isAnimating()) {
                    if (indicatorView.animator != null) {
                        /// jump the indicator to its target angle before cancelling
                        indicatorView.currentAngle = indicatorView.targetAngle;
                        indicatorView.animator.cancel();
                    }
                    if (ringMenu.animator != null) {
                        ringMenu.animator.cancel();
                    }
                }

                // lastTouchResult keeps the touch-down hit, while touchResult is overwritten on
                // each move and release.
                lastTouchResult = touchResult = indicatorView.createGestureTracker(event.getX(), event.getY());
                // TouchSwitchMap maps the 1-based TouchHit state to the case labels used here;
                // cases 3 and 4 arm a possible drag from the touch-down angle.
                switch (TouchSwitchMap.cases[touchResult.state - 1]) {
                    case 3:
                    case 4:
                        dragging = false;
                        startAngle = touchResult.angle;
                        currentAngle = startAngle;
                        indicatorBaseOffset = indicatorView.currentAngle;
                        pendingDrag = true;
                        break;
                }

                touchStartRawX = event.getRawX();
                // Start and current positions begin equal, so the movement test reads zero until
                // the finger moves.
                touchStartRawY = event.getRawY() - getStatusBarHeight();

                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - getStatusBarHeight();

                break;

            case MotionEvent.ACTION_UP:
                getHandler().removeCallbacks(longPressRunnable);

                handleRelease(event);
                break;

            case MotionEvent.ACTION_MOVE:

                getHandler().removeCallbacks(longPressRunnable);


                touchRawX = event.getRawX();
                touchRawY = event.getRawY() - getStatusBarHeight();

                touchResult = indicatorView.createGestureTracker(event.getX(), event.getY());
                switch (TouchSwitchMap.cases[touchResult.state - 1]) {
                    case 3:
                    case 4:
                        // Once movement exceeds 10 pixels on either axis the armed drag starts;
                        // dragging then stays on for the gesture even if the finger comes back.
                        if (Math.abs(touchStartRawX - touchRawX) > 10 || Math.abs(touchStartRawY - touchRawY) > 10) {
                            if (pendingDrag) {
                                pendingDrag = false;
                                dragging = true;
                            }
                        }
                        if (!dragging)  /// drag filter
                            return true;

                        currentAngle = touchResult.angle;

                        // A negative angle means the touch left the anchor's quadrant, so the drag
                        // ends as if released; handleRelease clears dragging, so later moves of
                        // this gesture are ignored.
                        if (currentAngle < 0) ///out view
                        {
                            /// first fall to release
                            handleRelease(event);
                            return true;
                        }

                        if (!dragging)
                            return true;

                        // Example: a start angle of 60 and a current angle of 80 give -20 degrees,
                        // ratio -0.22, which is beyond flingRatio, so switchTo becomes 1.
                        float angle = startAngle - currentAngle;

                        if (angle > 90)
                            angle = 90;

                        if (angle < -90)
                            angle = -90;

                        if (Math.abs(angle) < 1)
                            return true; ///intercept

                        float ratio = angle / 90;
                        if (ratio < -1 || ratio > 1)
                            return true;

                        int switchTo = 0;  // don't switch
                        if (Math.abs(ratio) > flingRatio) {
                            if (ratio < 0)
                                switchTo = 1;
                            else
                                switchTo = -1;
                        }

                        // The right-anchored layout mirrors the gesture, so the visual rotation
                        // sign flips; switchTo was chosen before the flip and keeps its sign.
                        if(direction != AnchorSide.START)
                            ratio = -ratio;

                        ///whole line rotation
                        if (!ringMenu.isAnimating()) {
                            ringMenu.rotation = ratio * 90;
                            ringMenu.setRotation(ringMenu.position * ringMenu.rotationStep() + ringMenu.rotation);
                            if (switchTo != 0)
                                ringMenu.targetPosition = ringMenu.position - switchTo;
                        }

                        // A full 90-degree drag moves the indicator 30 degrees, one sector, from
                        // its angle at touch-down.
                        float indicatorAngle = indicatorBaseOffset - ratio * 30;
                        if (!indicatorView.isAnimating()) {
                            indicatorView.currentAngle = indicatorAngle;
                            if (switchTo != 0) {
                                /// wrap the target index around the three sectors
                                int index = indicatorView.selectedIndex + switchTo;
                                // For example, selected index 2 plus 1 gives 3, which wraps to 0.
                                if (index >= 3)
                                    index -= 3;
                                else if (index < 0)
                                    index += 3;
                                indicatorView.targetAngle = indicatorView.angleOf(index);
                            }
                            indicatorView.invalidate();
                        }

                        break;

                }
                break;
        }

        return true;
    }

    /**
     * Leaves the button and arcs invisible for the scale-in in onAttachedToWindow and shows the
     * ring's selected page, keeping it in menuItems.
     */
    public void resetViews() {
        centerButton.setAlpha(0.0f);
        middleView.setAlpha(0.0f);
        indicatorView.setAlpha(0.0f);
        outsideView.setAlpha(0.0f);

        ///show the selected menu
        menuItems = ringMenu.getSelectedItem();
        menuItems.show();
    }

    @Override
    public void onAttachedToWindow () {
        super.onAttachedToWindow();

        backgroundView.setBackground(getResources().getDrawable(R.drawable.fan_background));

        centerButton.setAlpha(1.0f);
        Animation hideAnimation = new ScaleAnimation(0, 1, 0, 1,
                direction == AnchorSide.START ? 0 : baseRadius,
                direction == AnchorSide.START ? baseRadius : baseRadius
        );
        hideAnimation.setDuration(50);
        centerButton.startAnimation(hideAnimation);

        middleView.setAlpha(1.0f);
        hideAnimation = new ScaleAnimation(0, 1, 0, 1,
                middleView.direction == AnchorSide.START ? 0 : middleView.size,
                middleView.direction == AnchorSide.START ? middleView.size : middleView.size
        );
        hideAnimation.setDuration(150);
        hideAnimation.setAnimationListener(new MiddleAnimationListener(middleView));
        middleView.startAnimation(hideAnimation);

        outsideView.setAlpha(1.0f);
        hideAnimation = new ScaleAnimation(0, 1, 0, 1,
                outsideView.direction == AnchorSide.START ? 0 : outsideView.size,
                outsideView.direction == AnchorSide.START ? outsideView.size : outsideView.size
        );
        hideAnimation.setDuration(320);
        outsideView.startAnimation(hideAnimation);

        ringMenu.getSelectedItem().playAnimations();
    }

    TouchHit touchResult = null;
    TouchHit lastTouchResult = null;
    /**
     * After a drag, animates the indicator to its target, commits the ring's target position,
     * rotates it there and clears the drag state; otherwise it hit-tests the release point again
     * and treats it as a tap.
     */
    private void handleRelease(MotionEvent event) {

        touchRawX = event.getRawX();
        touchRawY = event.getRawY() - getStatusBarHeight();
        if (dragging) {
            if (!indicatorView.isAnimating()) {
                indicatorView.startAnimation(true);
            }

            if (!ringMenu.isAnimating()) {
                // Committing position before rotateTo makes the next drag start from the new
                // page's resting angle.
                ringMenu.position = ringMenu.targetPosition;
                ringMenu.rotateTo(ringMenu.position * ringMenu.rotationStep());
            }

            dragging = false;
            startAngle = 0;
            currentAngle = 0;
            indicatorBaseOffset = 0;

            return;
        }

        touchResult = indicatorView.createGestureTracker(event.getX(), event.getY());
        switch (TouchSwitchMap.cases[touchResult.state - 1]) {
            // Case 2 selects the touched sector without any movement check.
            case 2:
                setState(touchResult.sector);
                break;
            case 3: {
                // Only a release within 10 pixels of touch-down on both axes counts as a tap; the
                // first item of the selected page whose hit test passes is clicked and the menu
                // stays open.
                if(Math.abs(touchStartRawX - touchRawX) < 10 && Math.abs(touchStartRawY - touchRawY) < 10)
                {
                    CircularMenuLayout menuItems = ringMenu.getSelectedItem();
                    for(int i = 0; i < menuItems.childViews.size(); i++) {
                        View view = menuItems.childViews.get(i);
                        if(menuItems.hitTestItem(i, view, event)) {
                            view.callOnClick();
                            return;
                        }
                    }
                }
                // A tap that hits no item closes the menu.
                if(Math.abs(touchStartRawX - touchRawX) < 10 && Math.abs(touchStartRawY - touchRawY) < 10)
                    RoundMenuController.close();


                break;
            }
            // Case 4 closes the menu on a tap; a release after movement leaves it open.
            case 4:
                // outside
                if(Math.abs(touchStartRawX - touchRawX) < 10 && Math.abs(touchStartRawY - touchRawY) < 10)
                    RoundMenuController.close();
                break;
        }
    }


    /**
     * Resolves the height by reflecting on the platform's internal dimen resource class and caches
     * it in the static field. Any failure prints the stack trace and returns 0, so touch Y values
     * then go uncorrected.
     */
    private int getStatusBarHeight() {
        if(statusBarHeight == 0) {
            Class<?> c = null;
            Object obj = null;
            Field field = null;
            int x = 0;

            try {
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return statusBarHeight;
    }
}
