package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import jack.martin.mykeyboard.myphotokeyboard.main.AppOpenManager;

/**
 * Content callback for an app-open ad. The shown ad is dropped once it closes or fails to show,
 * and the next one is loaded after a close; the optional callback then lets the caller go on.
 */
public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public final AdCallback callback;

    public AppOpenFullScreenCallback(AppOpenManager manager) {
        this(manager, null);
    }

    public AppOpenFullScreenCallback(AppOpenManager manager, AdCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        if (callback != null) {
            callback.onAdComplete();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
        if (callback != null) {
            callback.onAdComplete();
        }
    }
}
