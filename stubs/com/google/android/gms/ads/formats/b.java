/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.q;

/** Native ad options. */
public class b {

    public static class a_2 {
        public a_2 a(q videoOptions) {
            return this;
        }

        public a_2 a(boolean flag) {
            return this;
        }

        public b a() {
            return new b();
        }
    }
}
