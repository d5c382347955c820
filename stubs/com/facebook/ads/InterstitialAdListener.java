/*
 * Stand-in for the Facebook Audience Network SDK, which is an ad service that is not rebuilt
 * here: it lets the app's ad code run, and no ad ever loads.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
