/*
 * Stand-in for the Facebook Audience Network SDK, which is an ad service that is not rebuilt
 * here: it lets the app's ad code run, and no ad ever loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
