/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that never fills: each request reports a failure to its listener. */
public class AdView extends FrameLayout {
    private c_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void a(f size) {
    }

    public void a(AdRequest request) {
        if (listener != null) listener.a(new j());
    }

    public void e() {
        listener = null;
    }
}
