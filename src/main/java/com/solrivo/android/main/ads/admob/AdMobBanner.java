/*
 * Builds a Google banner AdView as wide as the screen and starts its request from the constructor.
 * Results go to the given AdListener. A finished load passes the AdView itself with provider code
 * 1. A failed request, or an error while sizing or requesting, calls onAdFailed. Clicks call
 * onAdClicked.
 */
package com.solrivo.android.main.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.j;
import com.solrivo.android.main.ads.AdListener;
import com.solrivo.android.main.utility.AppUtils;

public final class AdMobBanner {

    String adUnitId;
    AdListener listener;

    Context context;

    private AdView adView;

    public AdMobBanner(Context context, String unit, AdListener listener) {
        this.context = context;
        this.listener = listener;
        adUnitId = unit;
        AdRequest request = AppUtils.buildAdRequest(context);
        adView = new AdView(context);
        adView.a(adUnitId);
        adView.a(new c_2() {
            @Override
            public void e() {
            }

            @Override
            public void c() {
                // Code to be executed when the user clicks on an ad.
                if (AdMobBanner.this.listener != null) AdMobBanner.this.listener.onAdClicked();
            }

            // The failure is forwarded so the listener can move on to another provider.
            @Override
            public void a(j errorCode) {
                if (AdMobBanner.this.listener != null) {
                    AdMobBanner.this.listener.onAdFailed();
                }
            }

            @Override
            public void d() {
                super.d();
            }

            @Override
            public void b() {
                super.b();
            }

            // The listener receives the AdView itself, so it can add it straight to a layout.
            @Override
            public void a() {
                // Code to be executed when an ad finishes loading.
                AdMobBanner.this.listener.onAdLoaded(1, adView);
            }

        });
        // Any exception while setting the size or making the request is reported like a failed
        // load.
        try {
            adView.a(createAdSize());
            adView.a(request);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.onAdFailed();
            }
        }
    }

    /**
     * The width in dp is screen pixels divided by density: for example, 1080 px at density 2.75
     * gives 392 dp after truncation. An Activity's own window manager is used when available. On
     * any error, the width comes from AppUtils instead.
     */
    private f createAdSize() {
        try {
            Activity activity;
            Display display;
            if (context instanceof Activity) {
                activity = (Activity) context;
                display = activity.getWindowManager().getDefaultDisplay();
            } else {
                display = ((WindowManager) context.getSystemService
                        (Context.WINDOW_SERVICE)).getDefaultDisplay();
            }

            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            // Calculate the width of the ad in dp.
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            float adWidthPixels = widthPixels;
            int adWidth = (int) (adWidthPixels / density);
            return f.a(context, adWidth);
        } catch (Exception e) {
            e.printStackTrace();
            int widthDensity = AppUtils.getScreenWidthDp(context);
            return f.a(context, widthDensity);
        }
    }

    /**
     * Releases the AdView created in the constructor.
     */
    public final void destroy() {
        if (adView != null) {
            adView.e();
        }
    }
}
