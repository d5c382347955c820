/*
 * Wraps one RoundMenu that fills this layout. The static size fields are shared by all instances.
 */
package com.rey.material.menu;

import android.content.Context;
import android.widget.RelativeLayout;

import com.rey.material.ui.RoundMenu;

/** Expanded round menu filling the container that RoundMenuController shows it in. */
public class RoundMenuLayout extends RelativeLayout {
    /**
     * Static, so one value applies to every RoundMenuLayout. Both default to match-parent.
     */
    public static int menuWidth = LayoutParams.MATCH_PARENT;
    public static int menuHeight = LayoutParams.MATCH_PARENT;
    public final RoundMenu roundMenu;

    public RoundMenuLayout(Context context) {
        super(context);
        roundMenu = new RoundMenu(context, null);
        addView(roundMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
