/*
 * Stand-in for the Facebook Audience Network SDK, which is an ad service that is not rebuilt
 * here: it lets the app's ad code run, and no ad ever loads.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
