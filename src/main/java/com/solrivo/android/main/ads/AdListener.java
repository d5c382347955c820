/*
 * Callbacks that ad loaders use to report a click, a loaded ad with its provider code, or a
 * failure.
 */
package com.solrivo.android.main.ads;

public interface AdListener {
    void onAdClicked();

    void onAdLoaded(int provider, Object view);

    void onAdFailed();
}
