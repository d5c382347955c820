package com.rey.material.menu;

import com.rey.material.ui.RoundMenuController;

/** Runs when the round menu's close animation ends: the indicator takes the menu's place. */
public final class MenuCloseAction implements Runnable {
    @Override
    public void run() {
        if (RoundMenuController.container == null) {
            return;
        }
        RoundMenuController.container.removeView(RoundMenuController.menu);
        if (!RoundMenuController.attached) {
            RoundMenuController.container.addView(RoundMenuController.indicator, RoundMenuController.indicator.layoutParams);
            RoundMenuController.attached = true;
        }
        RoundMenuController.visible = false;
    }
}
