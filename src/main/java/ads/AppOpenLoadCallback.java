package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import jack.martin.mykeyboard.myphotokeyboard.main.AppOpenManager;

/**
 * Handles the result of an app-open ad load. Without a callback the ad is only kept for the next
 * foreground start; with one (the splash waits for it) a loaded ad is shown at once and the
 * callback runs when it closes, or straight away when the load fails.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;

    public final AdCallback callback;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this(manager, null);
    }

    public AppOpenLoadCallback(AppOpenManager manager, AdCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        manager.appOpenAd = appOpenAd;
        if (callback != null) {
            if (manager.currentActivity != null && !AppOpenManager.isShowingAd) {
                appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(manager, callback));
                appOpenAd.show(manager.currentActivity);
            } else {
                callback.onAdComplete();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        manager.appOpenAd = null;
        if (callback != null) {
            callback.onAdComplete();
        }
    }
}
