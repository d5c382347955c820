/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never fills: b() loading, a() loaded, c() show. */
public class i {
    private c_2 listener;

    public i(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        if (listener != null) listener.a(new j());
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
