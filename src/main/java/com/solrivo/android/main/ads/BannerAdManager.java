/*
 * Fills a banner container with an ad by trying the providers listed in providerOrder, one at a
 * time, and falling back to the next when one fails. Code 1 builds an AdMob banner. Code 2 stops
 * without loading. Any other code loads a Facebook native banner when a placement id is set. A
 * shared BannerListener gets the results: a loaded ad is swapped into the container, and a failure
 * advances providerIndex and retries or hides the parent. Facebook banners are reloaded by a task
 * that runs 45 seconds after they load.
 */
package com.solrivo.android.main.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.solrivo.android.main.ads.admob.AdMobBanner;
import com.solrivo.android.main.ads.facebook.NativeBannerAdLoader;
import com.solrivo.android.main.utility.AppUtils;

public final class BannerAdManager {

    Handler handler;
    ViewGroup container;
    Context context;

    String facebookPlacementId;
    String adMobUnitId;

    NativeBannerAdLoader facebookBanner;
    AdMobBanner adMobBanner;
    /**
     * Provider codes tried in turn: 1 is AdMob and 0 is Facebook. With {1, 0}, AdMob goes first
     * and Facebook is the fallback.
     */
    int[] providerOrder = new int[]{1, 0};
    /**
     * Position in providerOrder of the provider in use. It is advanced by failures, and by
     * loadNextProvider when it skips Facebook for lack of a placement id.
     */
    int providerIndex = 0;
    /**
     * Number of ads that onAdLoaded has placed in the container.
     */
    int shownCount = 0;

    // Reloads the Facebook banner after a delay.
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The field is null once destroyFacebookBanner has run, so a task firing after a
            // switch to AdMob or after destroy does nothing.
            if (facebookBanner != null) {
                facebookBanner.load();
            }
        }
    };

    /**
     * Loading starts before the constructor returns. The AdMob unit id is the built-in constant,
     * not a caller value.
     */
    public BannerAdManager(Context context, String placementId,
                           Handler handler,
                           ViewGroup container) {
        this.context = context;
        this.handler = handler;
        this.container = container;
        facebookPlacementId = placementId;
        adMobUnitId = "YOUR_BANNER_AD_UNIT_ID";
        startLoading();
    }

    /**
     * Same as the other constructor, but the AdMob unit id comes from the caller.
     */
    public BannerAdManager(Context context,
                           String placementId,
                           String unitId,
                           Handler handler,
                           ViewGroup containers) {
        this.context = context;
        this.handler = handler;
        this.container = containers;
        facebookPlacementId = placementId;
        adMobUnitId = unitId;
        startLoading();
    }

    private void startLoading() {
        // With ads disabled, the parent is hidden and no provider is ever tried.
        if (AppUtils.areAdsDisabled(context)) {
            hideContainer();
            return;
        }
        // When both settings are on, the parent stays gone until onAdLoaded makes it visible.
        if (AppUtils.hideBannerUntilLoaded(context)
                && AppUtils.isBannerHideEnabled(context)) {
            hideContainer();
        }
        loadNextProvider();
    }

    /**
     * Restarts the 45-second reload, but only while the current provider is Facebook (code 0) and
     * a Facebook banner exists. Removing the task first keeps at most one reload pending.
     */
    public final void scheduleTimeout() {
        int provider;
        try {
            provider = providerOrder[providerIndex];
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (provider != 0) {
            return;
        }
        try {
            if (facebookBanner != null) {
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, 45000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void cancelTimeout() {
        try {
            handler.removeCallbacks(timeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks providerOrder from providerIndex until some provider can start. With {1, 0}, the first
     * call creates an AdMob banner. After that fails, index 1 loads Facebook if a placement id is
     * set; otherwise the index runs past the end and the parent is hidden.
     */
    private void loadNextProvider() {
        while (providerIndex < providerOrder.length) {
            if (providerOrder[providerIndex] == 1) {
                // A Facebook banner from an earlier attempt is released first, so its pending
                // reload task finds null and does nothing.
                destroyFacebookBanner();
                adMobBanner = new AdMobBanner(context, adMobUnitId,
                        new BannerListener());
                return;
            }
            // Code 2 releases any Facebook banner and loads nothing, so the container keeps its
            // current content.
            if (providerOrder[providerIndex] == 2) {
                destroyFacebookBanner();
                return;
            }
            // A null or blank placement id skips Facebook and moves to the next provider instead
            // of reporting a failure.
            if (facebookPlacementId != null &&
                    !facebookPlacementId.trim().equals("")) {
                facebookBanner = new NativeBannerAdLoader(context,
                        facebookPlacementId,
                        new BannerListener());
                facebookBanner.load();
                return;
            }
            providerIndex += 1;
        }
        // Reached only when every remaining entry was a Facebook slot without a placement id.
        hideContainer();
    }

    private void destroyFacebookBanner() {
        try {
            if (facebookBanner != null) {
                facebookBanner.destroy();
                facebookBanner = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the Facebook banner, its pending reload and the AdMob view. providerIndex is left
     * as it is.
     */
    public final void destroy() {
        destroyFacebookBanner();
        try {
            handler.removeCallbacks(timeoutTask);
        } catch (Exception e) {
        }
        if (adMobBanner != null) {
            try {
                adMobBanner.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One listener type serves both providers. It drives the fallback chain and updates the
     * container.
     */
    private final class BannerListener implements AdListener {

        public void onAdClicked() {

        }

        /**
         * Replaces whatever the container holds with the new ad view at index 0 and makes both the
         * container and its parent visible. A null ad or a missing container is ignored.
         */
        public void onAdLoaded(int provider, Object ad) {
            if (ad == null) return;
            if (container == null) return;
            container.removeAllViews();
            try {
                ((ViewGroup) container.getParent()).setVisibility(
                        View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.VISIBLE);
            container.addView((View) ad, 0);
            // Provider 0 is Facebook, so a reload is queued 45 seconds after each Facebook load.
            // AdMob views get no reload here.
            if (provider == 0) {
                handler.postDelayed(timeoutTask, 45000);
            }
            shownCount += 1;
        }

        /**
         * Example with {1, 0}: an AdMob failure raises providerIndex to 1 and tries Facebook. A
         * later Facebook failure raises it to 2, which equals the length, so the reload task is
         * dropped and the parent is hidden.
         */
        public void onAdFailed() {
            if (container == null) return;
            providerIndex += 1;
            if (providerIndex == providerOrder.length) {
                try {
                    handler.removeCallbacks(timeoutTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideContainer();
                return;
            }
            loadNextProvider();
        }
    }

    /**
     * Clears the container and hides its parent, not the container itself. Errors, such as a null
     * container or a parent that is not a ViewGroup, are logged and ignored.
     */
    private void hideContainer() {
        try {
            container.removeAllViews();
            ((ViewGroup) container.getParent()).setVisibility(
                    View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
