/*
 * Second-stage rewarded ad load callback, started by RewardedLoadCallback with the AdxReward unit.
 * On failure it reports false, clears the ad and its ready flag, cancels the timeout and calls
 * scheduleRetry. On success it stores the ad, attaches RewardedShowCallback and shows it unless a
 * reward is already ready.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.dispatch.TypedHolder;
import androidx.appcompat.app.AppCompatActivity;

public final class RewardedAdLoader extends RewardedAdLoadCallback {
    public final AdManager adManager;
    public final TypedHolder resultCallback;
    public final AppCompatActivity activity;
    public final com.google.android.gms.ads.OnUserEarnedRewardListener rewardListener;

    public RewardedAdLoader(AdManager adManager, TypedHolder resultCallback, AppCompatActivity activity, com.google.android.gms.ads.OnUserEarnedRewardListener rewardListener) {
        this.adManager = adManager;
        this.resultCallback = resultCallback;
        this.activity = activity;
        this.rewardListener = rewardListener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // This failure reports false, while the first stage's failure branches without a fallback
        // report true.
        this.resultCallback.requestOpen(false);

        AdManager manager = this.adManager;
        manager.rewardedAd = null;
        manager.isFullAdReady = false;

        AdManager.cancelTimeout(manager);
        manager.scheduleRetry();
    }

    @Override
    public final void onAdLoaded(Object object) {
        RewardedAd ad = (RewardedAd) object;
        AdManager manager = this.adManager;
        manager.rewardedAd = ad;
        manager.isFullAdReady = true;

        // The timeout is cancelled before the show callback is attached and before the show
        // decision.
        AdManager.cancelTimeout(manager);

        RewardedShowCallback showCallback = new RewardedShowCallback(this);
        // The callback is attached before show(), so a dismiss or a failed show reaches
        // resultCallback.
        manager.rewardedAd.setFullScreenContentCallback(showCallback);

        boolean shouldShow = manager.rewardedAd != null && !manager.isRewardReady;

        if (shouldShow) {
            manager.scheduleRetry();
            RewardedAd rewardedAd = this.adManager.rewardedAd;
            com.google.android.gms.ads.OnUserEarnedRewardListener callback = this.rewardListener;
            rewardedAd.show(this.activity, callback);
        }
        else {
            this.adManager.scheduleRetry();
            // With a reward already ready, the new ad stays stored and marked ready but is not
            // shown, and the holder gets false.
            this.resultCallback.requestOpen(false);
        }
    }
}
