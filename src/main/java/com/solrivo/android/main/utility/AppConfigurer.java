package com.solrivo.android.main.utility;

import android.content.Context;

/**
 * Applies the current preferences: the cached display settings are dropped, so the next screen
 * reads them again.
 */
public class AppConfigurer {

    public static void configure(Context context) {
        AppSettings.reset();
    }
}
