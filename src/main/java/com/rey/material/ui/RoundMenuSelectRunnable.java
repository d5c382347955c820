/*
 * When the menu's last touch landed on a sector, switches the menu state to that sector; any other
 * touch state does nothing.
 */
package com.rey.material.ui;

final class RoundMenuSelectRunnable implements Runnable
{
    final RoundMenu menu;

    RoundMenuSelectRunnable(final RoundMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (this.menu.touchResult.state == TouchState.SECTOR) {
            this.menu.setState(this.menu.touchResult.sector);
        }
    }
}
