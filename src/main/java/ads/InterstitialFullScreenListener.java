package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ActionCallback;

/**
 * Same handling as InterstitialDismissCallback2, except that no replacement is preloaded after
 * dismissal.
 */
public final class InterstitialFullScreenListener extends FullScreenContentCallback {

        public final AdManager adManager;
        public final FlowCallback flowCallback;

        public InterstitialFullScreenListener(
                        AdManager adManager,
                        FlowCallback flowCallback) {

                this.adManager = adManager;
                this.flowCallback = flowCallback;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();

                ActionCallback.dismissed = true;

                // lastTime is written only on dismissal, never when showing fails.
                adManager.prefsEditor.putLong("lastTime", System.currentTimeMillis());
                adManager.commitPrefs();

                AdManager.admobFullAd = null;

                flowCallback.onComplete();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);

                ActionCallback.dismissed = true;
                // Here onComplete runs before the slot is cleared, the reverse of the dismiss
                // path.
                flowCallback.onComplete();
                AdManager.admobFullAd = null;
        }

        @Override
        public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                ActionCallback.dismissed = false;
        }
}
