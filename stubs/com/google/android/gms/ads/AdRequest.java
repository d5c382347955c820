/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
