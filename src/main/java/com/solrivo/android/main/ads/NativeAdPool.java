/*
 * Releases native ads in bulk. destroyAll clears the shared AdRegistry, then releases each listed
 * object with whichever of the two ad types it matches, and finally empties the list.
 */
package com.solrivo.android.main.ads;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.g;
import com.solrivo.android.main.ads.admob.AdRegistry;

import java.util.List;

public final class NativeAdPool {
    List<Object> ads;

    public NativeAdPool() {

    }

    /**
     * The registry is cleared even when the list is null. Null entries are skipped, and a cast
     * that does not match is ignored.
     */
    public final void destroyAll() {
        AdRegistry registry = AdRegistry.getInstance();
        if (registry != null) {
            registry.clear();
        }
        if (ads == null) return;
        for (Object ad : ads) {
            if (ad == null) continue;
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
        ads.clear();
    }
}
