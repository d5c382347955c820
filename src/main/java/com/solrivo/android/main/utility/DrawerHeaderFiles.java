package com.solrivo.android.main.utility;

import android.content.Context;

import java.io.File;

/**
 * Where the drawer header tile is cached: one file per theme, since the tile is drawn from the
 * theme's primary colour.
 */
public final class DrawerHeaderFiles {
    private DrawerHeaderFiles() {
    }

    public static File getDrawerHeaderFile(Context context) {
        int theme = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        return new File(new File(context.getCacheDir(), "drawer"), "header_" + theme + ".png");
    }
}
