/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.b.c;

/** The ads SDK entry point: a(context, listener) starts it, b() is called once it has started. */
public class egk {
    private static final egk INSTANCE = new egk();

    public static egk a() {
        return INSTANCE;
    }

    public void a(Context context, c listener) {
        listener.a();
    }

    public void b() {
    }
}
