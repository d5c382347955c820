/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.b;
import com.google.android.gms.ads.formats.g;

/** A native ad loader that never fills: each request reports a failure to its listener. */
public class e_2 {
    private final c_2 listener;

    e_2(c_2 listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        if (listener != null) listener.a(new j());
    }

    public static class a_2 {
        private c_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 a(g.a_2 loadedListener) {
            return this;
        }

        public a_2 a(b options) {
            return this;
        }

        public a_2 a(c_2 listener) {
            this.listener = listener;
            return this;
        }

        public e_2 a() {
            return new e_2(listener);
        }
    }
}
