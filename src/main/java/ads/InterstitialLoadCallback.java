/*
 * Load callback for the interstitial requested by InterstitialLoadTask. Either outcome cancels the
 * pending timeout and, when isShowAdsLoadingDialog is set, calls scheduleRetry. A failure clears
 * the ready flag and the cached ad and completes the AdCallback at once. A success stores the ad
 * in AdManager.adxFullAd and shows it right away unless a rewarded ad is marked ready.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager owner;

    public final androidx.appcompat.app.AppCompatActivity activity;

    public final androidx.appcompat.app.AppCompatActivity context;

    public final AdCallback callback;
    
    public InterstitialLoadCallback(AdManager owner, androidx.appcompat.app.AppCompatActivity activity, androidx.appcompat.app.AppCompatActivity context, AdCallback callback){
        this.owner=owner;
        this.activity=activity;
        this.context=context;
        this.callback=callback;
    }
    
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        owner.isFullAdReady = false;
        // The timeout was posted by InterstitialLoadTask next to this load, so it is cancelled as
        // soon as a result arrives.
        AdManager.cancelTimeout(owner);
        AdManager.adxFullAd = null;
        callback.onAdComplete();
        final boolean isShowAdsLoadingDialog = owner.prefs.getBoolean("isShowAdsLoadingDialog", false);
        // The dialog flag is read again here instead of being passed in, so it follows the
        // preference as it stands when the load finishes.
        if (isShowAdsLoadingDialog) owner.scheduleRetry();
    }
    
    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        owner.isFullAdReady = true;
        AdManager.cancelTimeout(owner);
        AdManager.adxFullAd = interstitialAd;
        final boolean isShowAdsLoadingDialog = owner.prefs.getBoolean("isShowAdsLoadingDialog", false);
        if (isShowAdsLoadingDialog) owner.scheduleRetry();
        // InterstitialLoadTask sets isRewardReady to false before loading, so the ad is shown
        // unless a rewarded ad was marked ready in the meantime.
        if(owner.isRewardReady == false) owner.showAdxFull(activity,context,callback);
    }
}
