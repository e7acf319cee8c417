package app.font;

import android.app.Activity;

import ads.AdCallback;
import ads.AdManager;

/**
 * Posted by AdManager when an interstitial is requested under isTimeoutConcept. When it runs, the
 * ad took too long: isRewardReady is set so a late load is not shown, the loading dialog goes
 * away and the caller's flow goes on.
 */
public final class FullTimeoutTask implements Runnable {
    public final AdManager adManager;
    public final Activity activity;
    public final AdCallback callback;

    public FullTimeoutTask(AdManager adManager, Activity activity, AdCallback callback) {
        this.adManager = adManager;
        this.activity = activity;
        this.callback = callback;
    }

    public FullTimeoutTask(int kind, AdManager adManager, AdCallback callback) {
        this(adManager, null, callback);
    }

    @Override
    public final void run() {
        adManager.isRewardReady = true;
        try {
            if (adManager.loadingDialog != null) {
                adManager.loadingDialog.dialog.dismiss();
            }
        } catch (Exception e) {
            //
        }
        callback.onAdComplete();
    }
}
