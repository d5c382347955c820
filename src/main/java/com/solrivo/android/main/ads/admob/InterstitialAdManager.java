/*
 * Manages one process-wide interstitial ad. getInstance builds the manager once, and the
 * constructor, unless ads are disabled, creates admobInterstitial, gives it an ad unit string and
 * attaches a c_2 callback that forwards clicks, failures and loads to the shared AdListener.
 * loadAd asks admobInterstitial to load; reloadIfExpired does so only when AppUtils judges
 * lastLoadedTime stale. show displays whichever ad reports ready, the admob one before the
 * Audience Network one. Loading and showing both wait while the current time is below the
 * millisecond value stored under preference key a18. release clears every reference, including the
 * singleton, so the next getInstance builds a fresh manager.
 */
package com.solrivo.android.main.ads.admob;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.j;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.ads.AdListener;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    private Context context;
    /**
     * Callbacks null-check this before every use, because getInstanceWithoutListener passes none
     * and release sets it back to null.
     */
    AdListener listener;

    private com.google.android.gms.ads.i admobInterstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private AdRequest adRequest;
    /**
     * Epoch milliseconds of the last load callback; it stays 0 until one arrives, and
     * reloadIfExpired passes it to AppUtils.isStale.
     */
    long lastLoadedTime = 0;

    private InterstitialAdManager(Context context, AdListener listener) {
        this.context = context;
        if (listener != null) {
            this.listener = listener;
        }
        // Returning here leaves admobInterstitial null, so loadAd returns at its first check and
        // isAdReady stays false for the life of this manager.
        if(AppUtils.areAdsDisabled(context)) {
            return;
        }
        // Built once here and reused by every later loadAd call.
        if (adRequest == null) {
            adRequest = AppUtils.buildAdRequest(this.context);
        }

        if (admobInterstitial == null) {
            admobInterstitial = new com.google.android.gms.ads.i(this.context);
            admobInterstitial.a("ca-app-pub-0000000000000000/0000000000");
            // The callback overrides three methods: c forwards onAdClicked, a(j) forwards
            // onAdFailed and tears down any Audience Network ad, and a() stamps lastLoadedTime and
            // reports a load.
            admobInterstitial.a(new c_2() {
                @Override
                public final void c() {
                    if(InterstitialAdManager.this.listener != null) {
                        InterstitialAdManager.this.listener.onAdClicked();
                    }
                }

                @Override
                public final void a(j loadCode) {
                    if(InterstitialAdManager.this.listener != null) {
                        InterstitialAdManager.this.listener.onAdFailed();
                    }
                    // The old Audience Network ad is destroyed and nulled first, so after a
                    // failure isFacebookLoaded no longer reports it as ready.
                    final InterstitialAd oldAd = interstitialAd;
                    if (oldAd != null) {
                        oldAd.destroy();
                        interstitialAd = null;
                    }
                    // the fallback placement id is empty, so the Audience Network fallback is skipped
                    if ("".equals("")) {
                        return;
                    }
                    try {
                        interstitialAd = new InterstitialAd(InterstitialAdManager.this.context, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if(InterstitialAdManager.this.listener != null) {
                                InterstitialAdManager.this.listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(final Ad ad) {
                            lastLoadedTime = System.currentTimeMillis();
                            if(InterstitialAdManager.this.listener!=null) {
                                InterstitialAdManager.this.listener.onAdLoaded(0, ad);
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    try {
                        interstitialAd.loadAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void a() {
                    lastLoadedTime = System.currentTimeMillis();
                    if(InterstitialAdManager.this.listener!=null) {
                        // Code 1 with a null payload marks this load; the Audience Network path
                        // reports code 0 together with its Ad object.
                        InterstitialAdManager.this.listener.onAdLoaded(1, null);
                    }
                }
            });
        }
    }

    /**
     * Only the first call's context and listener are used; later calls return the existing manager
     * and ignore their arguments until release resets instance.
     */
    public static InterstitialAdManager getInstance(Context context, AdListener listener) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager(context, listener);
                }
            }
        }
        return instance;
    }

    /**
     * Never creates a manager; returns null before the first getInstance call and after release.
     */
    public static InterstitialAdManager peekInstance() {
        return instance;
    }

    public static InterstitialAdManager getInstanceWithoutListener(Context context) {
        return getInstance(context, null);
    }

    /**
     * After this, any reference a caller still holds cannot load again, because admobInterstitial
     * is null and loadAd returns at once.
     */
    public final void release() {
        context = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        admobInterstitial = null;
        listener = null;
        instance = null;
    }

    public final void reloadIfExpired() {
        if (AppUtils.isStale(lastLoadedTime)) {
            loadAd();
        }
    }

    /**
     * Each guard skips the request: there is no ad object, b() is true, a() is true (the same
     * check isAdmobLoaded uses for ready), or the a18 time has not passed. For example, a18 = now
     * + 60000 blocks both loading and showing for one minute.
     */
    public final void loadAd() {
        if (admobInterstitial == null) {
            return;
        }
        if (admobInterstitial.b()) {
            return;
        }
        if (admobInterstitial.a()) {
            return;
        }
        if (System.currentTimeMillis() < PreferenceUtil.getLong(context, "a18", 0)) {
            return;
        }

        // An IllegalStateException from the request is printed and swallowed, leaving the
        // manager's fields unchanged.
        try {
            admobInterstitial.a(adRequest);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * The checks run in this order: ads disabled, app in foreground (an exception from that check
     * also aborts), a18 gate, then the admob ad, with the Audience Network ad tried only when the
     * admob one is not ready.
     */
    public final void show() {
        if(AppUtils.areAdsDisabled(context)) {
            return;
        }
        try {
            if(!DictionaryApplication.getInstance().isAppInForeground()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            if (System.currentTimeMillis() < PreferenceUtil.getLong(context, "a18", 0)) {
                return;
            }
            if (isAdmobLoaded()) {
                admobInterstitial.c();
                return;
            }
            if (isFacebookLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True when either source is ready, matching the two branches show can take.
     */
    public final boolean isAdReady() {
        return isAdmobLoaded() || isFacebookLoaded();
    }

    private boolean isFacebookLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    private boolean isAdmobLoaded() {
        return admobInterstitial != null && admobInterstitial.a();
    }


}
