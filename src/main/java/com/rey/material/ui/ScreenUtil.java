/*
 * Caches the display size and a layout scale factor in static fields on first use; later calls
 * return the cached values whatever Context is passed. The factor is the shorter screen side over
 * 1080, so 720 × 1280 gives 0.667. Both methods lock the class monitor, which is reentrant, so one
 * can call the other.
 */
package com.rey.material.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public  class ScreenUtil {
    public static Point screenSize = null;
    public static float scaleFactor = 0;

    private synchronized static Point getScreenSize(Context context)
    {
        synchronized (ScreenUtil.class) {
            if (screenSize == null) {
                screenSize = new Point();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getSize(screenSize);
            }
        }
        return screenSize;
    }

    public synchronized static float getScaleFactor(Context context)
    {
        synchronized (ScreenUtil.class) {
            if(scaleFactor<=0) {
                Point screenSize = getScreenSize(context);
                scaleFactor = Math.min(screenSize.x, screenSize.y) / 1080.0f;
            }
            return scaleFactor;
        }
    }

}
