/*
 * Second-stage interstitial load callback, started by InterstitialLoader after its own load fails.
 * It mirrors that loader but keeps its result in the static adxFullAd and shows it through
 * showAdxFull. On failure it releases the caller first, then resets the state, may call
 * scheduleRetry, and cancels the timeout last.
 */
package ads;

import android.content.SharedPreferences;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;

public final class InterstitialPreloader extends InterstitialAdLoadCallback {
    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final AppCompatActivity context;
    public final AdCallback callback;

    public InterstitialPreloader(AdManager adManager, AppCompatActivity activity, AppCompatActivity context, AdCallback callback) {
        this.adManager = adManager;
        this.activity = activity;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);

        // The caller is released before the reset, so onAdComplete still sees the earlier
        // isFullAdReady and adxFullAd values.
        this.callback.onAdComplete();

        AdManager manager = this.adManager;
        manager.isFullAdReady = false;
        AdManager.adxFullAd = null;

        SharedPreferences prefs = manager.prefs;
        String key = "isShowAdsLoadingDialog";
        boolean showLoadingDialog = prefs.getBoolean(key, false);

        if (showLoadingDialog) {
            manager.scheduleRetry();
        }

        // On failure the timeout is cancelled last; on success below it is cancelled first.
        AdManager.cancelTimeout(manager);
    }

    @Override
    public final void onAdLoaded(Object object) {
        InterstitialAd ad = (InterstitialAd) object;

        super.onAdLoaded(ad);

        AdManager manager = this.adManager;
        AdManager.cancelTimeout(manager);
        manager.isFullAdReady = true;
        AdManager.adxFullAd = ad;

        SharedPreferences prefs = manager.prefs;
        String key = "isShowAdsLoadingDialog";
        boolean showLoadingDialog = prefs.getBoolean(key, false);

        if (showLoadingDialog) {
            manager.scheduleRetry();
        }

        boolean isBannerShown = manager.isBannerShown;

        // Same rule as the first stage: a showing banner or a ready reward keeps the ad stored but
        // unshown and completes the caller.
        if (isBannerShown || manager.isRewardReady) {
            this.callback.onAdComplete();
        }
        else {
            AdCallback callback = this.callback;
            adManager.showAdxFull(this.activity, this.context, callback);
        }
    }
}
