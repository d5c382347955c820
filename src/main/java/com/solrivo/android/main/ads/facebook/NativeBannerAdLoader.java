/*
 * Loads one Audience Network native banner for a placement. Once it arrives, it renders the banner
 * into a view using fixed colors and the HEIGHT_50 template, and hands that view to the AdListener
 * with code 0. Errors become onAdFailed. Call load to start and destroy to release; each load
 * replaces the previous ad reference.
 */
package com.solrivo.android.main.ads.facebook;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.solrivo.android.main.ads.AdListener;

public class NativeBannerAdLoader implements NativeAdListener {

    private static final String TAG = "c";
    private final Context context;
    AdListener listener;
    private NativeBannerAd nativeBannerAd;
    private NativeBannerAdView.Type adType = NativeBannerAdView.Type.HEIGHT_50;
    private int backgroundColor;
    private int titleTextColor;
    private int buttonColor;
    private int buttonTextColor;
    private int descriptionTextColor;
    String placementId;

    public NativeBannerAdLoader(Context context, String placementId, AdListener listener) {
        this.context = context;
        this.listener = listener;
        this.placementId = placementId;
        // All colors are ARGB ints with full alpha; 0xFF4080FF is used for both the button fill
        // and the button border.
        backgroundColor = Color.WHITE;
        titleTextColor = 0xFF4E5665;
        buttonTextColor = 0xFFffffff;
        descriptionTextColor = 0xFF90949C;
        buttonColor = 0xFF4080FF;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks from any ad other than the current nativeBannerAd are dropped, such as one
        // replaced by a later load or one nulled by destroy.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }

        if (context == null || nativeBannerAd == null) {
            return;
        }

        if(!nativeBannerAd.isAdLoaded()) {
            return;
        }

        NativeAdViewAttributes attributes = new NativeAdViewAttributes()
                .setBackgroundColor(backgroundColor)
                .setTitleTextColor(titleTextColor)
                .setDescriptionTextColor(descriptionTextColor)
                .setButtonBorderColor(buttonColor)
                .setButtonTextColor(buttonTextColor)
                .setButtonColor(buttonColor);
        View nativeBannerAdView = NativeBannerAdView.render(context, nativeBannerAd, adType, attributes);
        // The listener is called without a null check, so the constructor must receive a non-null
        // one.
        listener.onAdLoaded(0, nativeBannerAdView);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdListener listener = this.listener;
        adError.getErrorCode();
        // Unlike onAdLoaded, this has no identity check, so a failure from an earlier, replaced ad
        // still reaches the listener.
        listener.onAdFailed();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * If nativeBannerAd is already null, the resulting exception is caught, so destroy can be
     * called before load or called repeatedly.
     */
    public final void destroy() {
        try {
            nativeBannerAd.destroy();
        } catch (Exception e) {
            //ignore
        }
        nativeBannerAd = null;
    }

    /**
     * The previous ad is not destroyed here; only the newest instance can deliver a rendered view.
     */
    public final void load() {
        //create a new native banner ad instance
        nativeBannerAd = new NativeBannerAd(context, placementId);

        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeBannerAd.setAdListener(this);

        // initiate a request to load an ad.
        nativeBannerAd.loadAd();
    }
}
