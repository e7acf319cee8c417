package app.ui;

import android.app.Activity;

import ads.AdManager;

/**
 * Shows the cached Ad Manager interstitial on the given activity (kind 5, the only one used).
 */
public final class AutoRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public AutoRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AdManager.adxFullAd.show(activity);
    }
}
