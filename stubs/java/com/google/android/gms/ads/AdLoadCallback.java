// Stand-in for Google Mobile Ads' AdLoadCallback: the stand-in loaders only ever call onAdFailedToLoad.
package com.google.android.gms.ads;

/**
 * Not generic here: callers override onAdLoaded both with the ad type and with Object, and both
 * must compile. No stand-in ever calls onAdLoaded.
 */
public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
