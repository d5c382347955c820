/*
 * Stand-in for the Facebook Audience Network SDK, which is an ad service that is not rebuilt
 * here: it lets the app's ad code run, and no ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;

/** An interstitial that never fills: loadAd reports "no fill" to the listener. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) listener.onError(this, new AdError());
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
    }
}
