// Stand-in for the rewarded-ad manager: ad services are not rebuilt here, so no reward ad ever
// loads and the reward menu entry is removed.
package com.solrivo.android.main.ads.admob;

import android.content.Context;

public final class RewardAdManager {
    private static RewardAdManager instance;

    public static synchronized RewardAdManager getInstance(Context context) {
        if (instance == null) instance = new RewardAdManager();
        return instance;
    }

    public boolean isAdLoaded() {
        return false;
    }
}
