/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads.b;

/** Told when the ads SDK finished starting. */
public abstract class c {
    public abstract void a();
}
