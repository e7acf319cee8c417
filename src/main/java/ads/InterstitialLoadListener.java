/*
 * Receives the result of an interstitial load started on demand. Both outcomes cancel the pending
 * timeout through AdManager.cancelTimeout and, when "isShowAdsLoadingDialog" is true, call
 * adManager.scheduleRetry. On failure the caller resumes at once and the cached ad is cleared. On
 * success the ad is stored and shown right away, unless a reward ad is marked ready; flowCallback
 * is then passed to showAdmobFull.
 */
package ads;

import android.annotation.SuppressLint;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {

    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final AppCompatActivity context;
    public final AdCallback flowCallback;

    public InterstitialLoadListener(
            AdManager adManager,
            AppCompatActivity activity,
            AppCompatActivity context,
            AdCallback flowCallback) {

        this.adManager = adManager;
        this.activity = activity;
        this.context = context;
        this.flowCallback = flowCallback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);

        // The caller resumes before the shared state is reset. The timeout is cancelled on both
        // paths because the load has finished either way.
        flowCallback.onAdComplete();

        adManager.isFullAdReady = false;
        AdManager.cancelTimeout(adManager);
        AdManager.admobFullAd = null;

        if (adManager.prefs.getBoolean(
                "isShowAdsLoadingDialog",
                false)) {
            adManager.scheduleRetry();
        }

    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);

        adManager.isFullAdReady = true;
        AdManager.cancelTimeout(adManager);

        AdManager.admobFullAd = interstitialAd;

        if (adManager.prefs.getBoolean(
                "isShowAdsLoadingDialog",
                false)) {
            adManager.scheduleRetry();
        }

        // When isRewardReady is true, the loaded ad stays cached in admobFullAd and is not shown
        // here, and this method never calls flowCallback.
        if (!adManager.isRewardReady) {
            adManager.showAdmobFull(activity, context, flowCallback);
        }

    }
}
