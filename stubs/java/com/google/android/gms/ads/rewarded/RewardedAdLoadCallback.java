// Stand-in for Google Mobile Ads' RewardedAdLoadCallback: only onAdFailedToLoad is ever called.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }
}
