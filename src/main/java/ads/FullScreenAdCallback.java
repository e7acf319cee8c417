/*
 * Full-screen content callback for the cached interstitial. It tracks whether an ad is on screen
 * through ActionCallback.isAdClosed, and clears the static AdManager.adxFullAd when the ad fails
 * to show or is dismissed. In both of those cases it completes the caller's AdCallback; only a
 * dismissal also stores a timestamp and preloads the next ad.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import callbacks.ActionCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final AdManager owner;

    public final androidx.appcompat.app.AppCompatActivity activity;

    public final AdCallback callback;

    public FullScreenAdCallback(AdManager owner,androidx.appcompat.app.AppCompatActivity activity,AdCallback callback){
        this.owner=owner;
        this.activity=activity;
        this.callback=callback;
    }
    
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // The static slot is cleared before completion, so InterstitialShowTask cannot show this
        // spent ad again.
        AdManager.adxFullAd = null;
        ActionCallback.isAdClosed = true;
        callback.onAdComplete();
    }
    
    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        ActionCallback.isAdClosed = false;
    }
    
    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager.adxFullAd = null;
        ActionCallback.isAdClosed = true;
        // The dismissal time is saved under lastTime and committed before the next ad is
        // requested.
        owner.prefsEditor.putLong("lastTime", System.currentTimeMillis());
        owner.commitPrefs();
            // The preload goes through the activity passed in at construction.
            owner.preloadAdxFull(activity);
            callback.onAdComplete();
    }
}
