/*
 * Shows an app-open ad whenever the observed lifecycle reaches ON_START, provided ads are enabled,
 * no ad is already showing, and a loaded ad is less than four hours old. Otherwise it starts a
 * fetch. After a shown ad is dismissed, the reference is dropped and the next fetch begins.
 */
package com.solrivo.android.main.ads.admob;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.h;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.service.ActivityTracker;
import com.solrivo.android.main.utility.AppUtils;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver {

    ActivityTracker adService;
    private DictionaryApplication application;
    com.google.android.gms.ads.appopen.a_2 appOpenAd;
    /**
     * Static, so one showing ad blocks every instance. The show callbacks set and clear it.
     */
    static boolean isShowing = false;
    /**
     * Time in ms of the last successful load, read by isFresh.
     */
    private long loadTime;
    private com.google.android.gms.ads.appopen.a_2.a_3 loadCallback;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        if (application != null && !AppUtils.areAdsDisabled(application)) {
            // Checking isShowing keeps a second ad from being shown if ON_START fires again while
            // one is on screen.
            if (!isShowing && isAdAvailable()) {

                Log.d("AppOpenManager", "Will show ad.");

                h fullScreenContentCallback =
                        new h() {
                            @Override
                            public void b() {
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                isShowing = false;
                                // A replacement is requested right after dismissal, so the next
                                // start has one ready.
                                fetchAd();
                            }

                            @Override
                            public void a() {
                                // This callback is the only place that sets isShowing to true.
                                isShowing = true;
                            }
                        };
                // Without a current activity, the ad is kept but not shown, and no fetch starts.
                if (adService != null && adService.getCurrentActivity() != null) {
                    appOpenAd.a(adService.getCurrentActivity(), fullScreenContentCallback);
                }

            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                // Also reached while an ad is showing. fetchAd then returns at once if the held ad
                // is still fresh.
                fetchAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * Requests a new ad unless ads are disabled or a fresh one is already held. On success, the
     * callback stores the ad and its load time.
     */
    public final void fetchAd() {
        Log.d("AppOpenManager", "fetch ads");
        if (application == null) return;
        if (AppUtils.areAdsDisabled(application)) return;
        if (isAdAvailable()) return;
        loadCallback =
                new com.google.android.gms.ads.appopen.a_2.a_3() {
                    @Override
                    public void a(com.google.android.gms.ads.appopen.a_2 ad) {
                        Log.d("AppOpenManager", "success laoding");
                        appOpenAd = ad;
                        // This load time starts the four-hour freshness window.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void a() {
                        Log.d("AppOpenManager", "failed to laod");
                    }
                };
        AdRequest request = AppUtils.buildAdRequest(application);
        Log.d("AppOpenManager", "start loading");
        com.google.android.gms.ads.appopen.a_2.a(application,
                "YOUR_APP_OPEN_AD_UNIT_ID", request,
                loadCallback);
    }

    private boolean isFresh() {
        // Four hours is 1000*60*60*4 = 14,400,000 ms. An ad that old or older counts as stale.
        return (new Date()).getTime() - loadTime < 1000 * 60 * 60 * 4;
    }

    private boolean isAdAvailable() {
        return appOpenAd != null && isFresh();
    }
}
