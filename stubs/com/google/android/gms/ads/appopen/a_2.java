/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.h;

/** An app-open ad; loading always fails. */
public abstract class a_2 {

    public abstract static class a_3 {
        public void a(a_2 ad) {
        }

        public void a() {
        }
    }

    public static void a(Context context, String adUnitId, AdRequest request, a_3 callback) {
        callback.a();
    }

    public abstract void a(Activity activity, h callback);
}
