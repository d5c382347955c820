package com.solrivo.android.main.activity;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Hides the bottom sheet when the drawer reports the a() event; the other drawer events are
 * ignored.
 */
final class DrawerStateListener implements DrawerLayout.c {
    final DBhandlerActivityActivity host;

    DrawerStateListener(DBhandlerActivityActivity host) {
        this.host = host;
    }

    @Override
    public final void a(float slideOffset) {
    }

    @Override
    public final void a() {
        host.hideSheet();
    }

    @Override
    public final void b() {
    }
}
