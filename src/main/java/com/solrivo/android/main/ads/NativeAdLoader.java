/*
 * Loads a native ad through a Google ad loader that is built once and reused, and hands each
 * result to an AdListener. deliverAd first re-delivers any ad already held, then starts a new load
 * unless one is in flight. A newly loaded ad replaces the held one, and the previous ad is
 * released.
 */
package com.solrivo.android.main.ads;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.formats.g;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.q;
import com.solrivo.android.main.utility.AppUtils;

public final class NativeAdLoader {
    Context context;
    AdListener listener;
    String adUnitId;
    Object ad;
    e_2 adLoader;
    boolean loading;
    boolean impressionRecorded;

    /**
     * With ads disabled, context stays null. Every later deliverAd then does nothing, because ad
     * is null and loadAd returns early.
     */
    public NativeAdLoader(Context context, String unit, AdListener
            listener) {
        if (AppUtils.areAdsDisabled(context)) {
            return;
        }
        adUnitId = unit;
        this.context = context;
        this.listener = listener;
        deliverAd();
    }

    public final void deliverAd() {
        final Object prevAd = ad;
        if (prevAd != null) {
            if (!impressionRecorded) {
                // The provider code is 1 when the held object is a g, and 0 for anything else.
                listener.onAdLoaded((prevAd instanceof g) ? 1 : 0,
                        prevAd);
            } else {
                listener.onAdLoaded((prevAd instanceof g) ? 1 : 0,
                        prevAd);
            }
        }
        // A request already in flight delivers its own result, so no second load starts.
        if (loading) return;
        impressionRecorded = false;
        loadAd();
    }

    private void loadAd() {
        Context ctx = context;
        if (ctx == null) return;
        loading = true;
        // After the first request, the built loader is reused along with the callbacks registered
        // on it below.
        if (adLoader != null) {
            adLoader.a(AppUtils.buildAdRequest(ctx));
            return;
        }
        e_2.a_2 builder = new e_2.a_2(ctx, adUnitId);
        builder.a(new g.a_2() {
            @Override
            public void a(g unifiedNativeAd) {
                // Clearing loading here lets the next deliverAd request again.
                loading = false;
                final Object prevAd = ad;
                ad = unifiedNativeAd;
                if (listener != null) {
                    listener.onAdLoaded(1, unifiedNativeAd);
                }
                // The replaced ad is released only after the listener has been given the new one.
                destroyAd(prevAd);
            }
        });
        q requestConfig = new q.a_2().a().b();
        com.google.android.gms.ads.formats.b options =
                new com.google.android.gms.ads.formats.b.a_2()
                        .a(requestConfig)
                        .a(false).a();
        builder.a(options);
        adLoader = builder.a(new c_2() {
            public void a(j errorCode) {
                // Clearing loading on failure lets a later deliverAd retry.
                loading = false;
                listener.onAdFailed();
            }

            public void c() {
                listener.onAdClicked();
            }

            public void e() {
                super.e();
                // deliverAd resets this flag before each new load.
                impressionRecorded = true;
            }
        }).a();
        adLoader.a(AppUtils.buildAdRequest(context));
    }

    /**
     * Releases the held ad. The ad field is not cleared, so getAd still returns the object.
     */
    public final void destroy2() {
        destroyAd(ad);
    }

    /**
     * Tries both ad types in turn. The cast that does not match throws ClassCastException, which
     * is ignored, so each object gets only the release call for its own type.
     */
    private static void destroyAd(Object ad) {
        if (ad == null) return;
        try {
            ((g) ad).k();
        } catch (ClassCastException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((NativeAd) ad).destroy();
        } catch (ClassCastException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Object getAd() {
        return ad;
    }
}
