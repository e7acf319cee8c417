/*
 * Full-screen callback that updates ActionCallback.isAdClosed, stores the dismissal time under
 * lastTime, clears AdManager.adxFullAd and completes the AdCallback. Unlike FullScreenAdCallback,
 * it never requests another ad.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import callbacks.ActionCallback;

public final class InterstitialDismissCallback extends FullScreenContentCallback {

    public final AdManager owner;

    public final AdCallback callback;
    
    public InterstitialDismissCallback(AdManager owner, AdCallback callback){
        this.owner=owner;
        this.callback=callback;
    }
    
    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        ActionCallback.isAdClosed = true;
        owner.prefsEditor.putLong("lastTime", System.currentTimeMillis());
        owner.commitPrefs();
        AdManager.adxFullAd = null;
        callback.onAdComplete();
    }
    
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        ActionCallback.isAdClosed = true;
        // On this path the callback runs before adxFullAd is cleared, and no timestamp is written.
        callback.onAdComplete();
        AdManager.adxFullAd = null;
    }
    
    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // isAdClosed is false only while the ad is on screen; the dismissal and failure paths set
        // it back to true.
        ActionCallback.isAdClosed = false;
    }
}
