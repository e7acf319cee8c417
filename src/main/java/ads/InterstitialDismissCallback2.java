/*
 * Follows one shown interstitial through its full-screen lifecycle. Showing sets
 * ActionCallback.isAdClosed to false. A dismissal or a show failure sets it back to true, clears
 * the cached AdManager.admobFullAd and resumes the caller through flowCallback.onAdComplete. Only
 * a dismissal records the time and starts a new preload.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import callbacks.ActionCallback;
import androidx.appcompat.app.AppCompatActivity;

public final class InterstitialDismissCallback2 extends FullScreenContentCallback {

    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final AdCallback flowCallback;

    public InterstitialDismissCallback2(
            AdManager adManager,
            AppCompatActivity activity,
            AdCallback flowCallback) {

        this.adManager = adManager;
        this.activity = activity;
        this.flowCallback = flowCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        AdManager.admobFullAd = null;
        ActionCallback.isAdClosed = true;

        // Epoch milliseconds are stored only after a real dismissal, not after a failed show, and
        // commitPrefs writes them before the flow resumes.
        adManager.prefsEditor.putLong("lastTime", System.currentTimeMillis());
        adManager.commitPrefs();

        // The preload is requested before onAdComplete, so the next ad is already loading when the
        // caller's flow continues.
        adManager.preloadAdmobFull(activity);
        flowCallback.onAdComplete();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        ActionCallback.isAdClosed = true;
        AdManager.admobFullAd = null;

        flowCallback.onAdComplete();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        ActionCallback.isAdClosed = false;
    }
}
