/*
 * An ImageButton that shows or hides itself, playing the animation set for that direction when
 * asked. Both calls return early if the button is already in the target state, so an animation
 * never replays on a button that is already shown or hidden.
 */
package com.solrivo.android.main.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

/**
 * Round action button that slides in and out with the animations it is given.
 */
public class FloatingActionButton extends ImageButton {
    Animation showAnimation;
    Animation hideAnimation;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowAnimation(Animation animation) {
        showAnimation = animation;
    }

    public void setHideAnimation(Animation animation) {
        hideAnimation = animation;
    }

    public void show(boolean animate) {
        // Already visible: no change and no animation.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        if (animate && showAnimation != null) {
            // Without a show animation, the button just appears.
            startAnimation(showAnimation);
        }
    }

    public void hide(boolean animate) {
        // A button that is invisible or gone is left as it is.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (animate && hideAnimation != null) {
            startAnimation(hideAnimation);
        }
        // INVISIBLE keeps the button's space in the layout.
        setVisibility(View.INVISIBLE);
    }
}
