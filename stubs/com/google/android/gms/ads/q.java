/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads;

/** Video options of native ads. */
public class q {

    public static class a_2 {
        public a_2 a() {
            return this;
        }

        public q b() {
            return new q();
        }
    }
}
