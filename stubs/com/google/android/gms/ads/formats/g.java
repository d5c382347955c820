/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads.formats;

/**
 * A loaded native ad under the short names the app calls: a() headline, c() body, e() call to
 * action, d() icon, f() advertiser, g() star rating, h() store, k() destroy.
 */
public abstract class g {
    public abstract String a();

    public abstract String c();

    public abstract com.google.android.gms.ads.formats.a_2.b d();

    public abstract String e();

    public abstract String f();

    public abstract Double g();

    public abstract String h();

    public abstract void k();

    public interface a_2 {
        void a(g ad);
    }
}
