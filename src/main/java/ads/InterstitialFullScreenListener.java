/*
 * Handles full-screen events for an interstitial without starting a new load. Showing sets
 * ActionCallback.isAdClosed to false. Dismissal sets it to true, saves the current time under
 * "lastTime", clears AdManager.admobFullAd and calls flowCallback.onAdComplete. A show failure
 * sets the flag, resumes the flow and clears the ad, but skips the timestamp.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import callbacks.ActionCallback;

public final class InterstitialFullScreenListener extends FullScreenContentCallback {

        public final AdManager adManager;
        public final AdCallback flowCallback;

        public InterstitialFullScreenListener(
                        AdManager adManager,
                        AdCallback flowCallback) {

                this.adManager = adManager;
                this.flowCallback = flowCallback;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();

                ActionCallback.isAdClosed = true;

                // The value is in epoch milliseconds, and commitPrefs persists it before the
                // cached ad is dropped and the caller resumes.
                adManager.prefsEditor.putLong("lastTime", System.currentTimeMillis());
                adManager.commitPrefs();

                AdManager.admobFullAd = null;

                flowCallback.onAdComplete();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                ActionCallback.isAdClosed = true;
                flowCallback.onAdComplete();
                AdManager.admobFullAd = null;
        }

        @Override
        public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // isAdClosed stays false from here until one of the two other callbacks sets it
                // back to true.
                ActionCallback.isAdClosed = false;
        }
}
