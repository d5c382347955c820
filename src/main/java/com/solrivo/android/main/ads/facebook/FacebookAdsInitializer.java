/*
 * Starts Audience Network SDK initialization for a context, registering a new instance of this
 * class as the init listener, whose callback ignores the result.
 */
package com.solrivo.android.main.ads.facebook;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public final class FacebookAdsInitializer implements AudienceNetworkAds.InitListener {

  public static void initialize2(Context context) {
    AudienceNetworkAds
            .buildInitSettings(context)
            .withInitListener(new FacebookAdsInitializer())
            .initialize();
  }

  @Override
  public void onInitialized(AudienceNetworkAds.InitResult result) {
  }
}
