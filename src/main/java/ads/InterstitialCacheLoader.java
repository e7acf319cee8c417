/*
 * Keeps the shared static AdManager.admobFullAd in step with the latest interstitial load: it
 * holds the loaded ad on success and is set to null on failure, so readers see no ad rather than
 * an earlier one.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialCacheLoader extends InterstitialAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdManager.admobFullAd = null;
    }

    @Override
    public final void onAdLoaded(final InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        AdManager.admobFullAd = interstitialAd;
    }
}
