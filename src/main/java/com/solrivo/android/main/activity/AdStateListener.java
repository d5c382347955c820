/*
 * Forwards interstitial callbacks to the host: a loaded ad calls onAdShown and then maybeShowAd
 * with frequency 3, a failure calls onAdFailed, and a click calls onAdDismissed.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.ads.AdListener;

final class AdStateListener implements AdListener {
    final DBhandlerActivityActivity host;

    AdStateListener(DBhandlerActivityActivity host) {
        this.host = host;
    }

    @Override
    public final void onAdLoaded(int action, Object data) {
        host.onAdShown();
        host.maybeShowAd(3, true);
    }

    @Override
    public final void onAdFailed() {
        host.onAdFailed();
    }

    @Override
    public final void onAdClicked() {
        host.onAdDismissed();
    }
}
