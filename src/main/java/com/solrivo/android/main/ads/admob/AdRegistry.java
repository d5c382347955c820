/*
 * Holds two string-keyed maps, one of AdListener objects and one of e_2 objects, behind a static
 * accessor; clear empties whichever maps exist, skipping null ones.
 */
package com.solrivo.android.main.ads.admob;

import com.google.android.gms.ads.e_2;
import com.solrivo.android.main.ads.AdListener;

import java.util.Map;

public final class AdRegistry {
    private static AdRegistry instance;
    Map<String, AdListener> listeners;
    Map<String, e_2> ads;
    public static AdRegistry getInstance() {
        return instance;
    }

    public final void clear() {
        if(ads!=null) {
            ads.clear();
        }
        if(listeners!=null){
            listeners.clear();
        }
    }
}
