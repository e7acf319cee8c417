package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ActionCallback;
import ui.HostActivity;

public final class InterstitialDismissCallback2 extends FullScreenContentCallback {

    public final AdManager adManager;
    public final HostActivity activity;
    public final FlowCallback flowCallback;

    public InterstitialDismissCallback2(
            AdManager adManager,
            HostActivity activity,
            FlowCallback flowCallback) {

        this.adManager = adManager;
        this.activity = activity;
        this.flowCallback = flowCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        // Clear the slot before preloading, because an interstitial can be shown only once and the
        // preload below refills the slot.
        AdManager.admobFullAd = null;
        ActionCallback.dismissed = true;

        // lastTime is written only after a completed show. A failure to show leaves it unchanged.
        adManager.prefsEditor.putLong("lastTime", System.currentTimeMillis());
        adManager.commitPrefs();

        adManager.preloadAdmobFull(activity);
        flowCallback.onComplete();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        // No lastTime update and no preload here. The flow simply continues.
        ActionCallback.dismissed = true;
        AdManager.admobFullAd = null;

        flowCallback.onComplete();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        ActionCallback.dismissed = false;
    }
}
