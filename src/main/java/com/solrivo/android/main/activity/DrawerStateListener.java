package com.solrivo.android.main.activity;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Hides the bottom sheet when the drawer reports that it opened; the other drawer events are
 * ignored.
 */
final class DrawerStateListener implements DrawerLayout.DrawerListener {
    final DBhandlerActivityActivity host;

    DrawerStateListener(DBhandlerActivityActivity host) {
        this.host = host;
    }

    @Override
    public final void onDrawerSlide(android.view.View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerOpened(android.view.View drawerView) {
        host.hideSheet();
    }

    @Override
    public final void onDrawerClosed(android.view.View drawerView) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
