/*
 * Records the result of an Ad Manager interstitial load in the static AdManager.adxFullAd cache:
 * the ad on success, null on failure. A null cache lets preloadAdxFull request again and makes
 * showAdxFull skip.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdxFullLoadCallback extends InterstitialAdLoadCallback {

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdManager.adxFullAd = null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        AdManager.adxFullAd = interstitialAd;
    }
}
