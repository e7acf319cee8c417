/*
 * AdCallback passed to the splash's notification-permission step on the online path; on completion
 * it calls LauncherSplashActivity.initRemoteConfig on its stored activity.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import ads.AdCallback;

public final class SplashNavigationCallback implements AdCallback {
    public final LauncherSplashActivity activity;

    public SplashNavigationCallback(LauncherSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdComplete() {
        LauncherSplashActivity.initRemoteConfig(activity);
    }
}
