/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads;

/** Ad events: a() loaded, a(j) failed, b() opened, c() clicked, d() closed, e() impression. */
public abstract class c_2 {
    public void a() {
    }

    public void a(j error) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
