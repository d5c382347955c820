/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size. */
public class f {
    final int width;

    private f(int width) {
        this.width = width;
    }

    public static f a(Context context, int width) {
        return new f(width);
    }
}
