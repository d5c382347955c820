/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads;

/** Full-screen ad events: a() shown, b() dismissed. */
public abstract class h {
    public void a() {
    }

    public void b() {
    }
}
