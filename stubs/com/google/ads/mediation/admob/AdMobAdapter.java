/*
 * Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: it lets the
 * app's ad code run under the names the code calls, and no ad ever loads.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
