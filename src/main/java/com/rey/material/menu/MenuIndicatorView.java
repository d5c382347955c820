/*
 * The collapsed round menu: an image button that calls RoundMenuController.show() when tapped. Its
 * public layoutParams place it at the bottom end corner of the container it is added to.
 */
package com.rey.material.menu;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bddroid.android.prepbangla.R;
import com.rey.material.ui.RoundMenuController;

/** Collapsed round menu: the corner button that opens the menu when tapped. */
public class MenuIndicatorView extends RelativeLayout {
    /**
     * MenuCloseAction uses these params when it puts the indicator back into the container.
     */
    public final RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    public MenuIndicatorView(Context context, IndicatorStyle style) {
        super(context);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(ALIGN_PARENT_END);
        ImageView button = new ImageView(context);
        button.setImageResource(R.drawable.ic_center_menu_right);
        // Tapping the button opens the round menu.
        button.setOnClickListener(v -> RoundMenuController.show());
        addView(button);
    }
}
