/*
 * Once the ad finishes, starts the stored intent from the save task's activity and then finishes
 * that activity.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.content.Intent;

import ads.AdCallback;

public final class ActivityLaunchCallback implements AdCallback {
    public final Intent intent;
    public final AppDiyActivity.SaveThemeTask owner;

    public ActivityLaunchCallback(AppDiyActivity.SaveThemeTask saveThemeTask, Intent intent) {
        this.owner = saveThemeTask;
        this.intent = intent;
    }

    @Override
    public final void onAdComplete() {
        AppDiyActivity activity = this.owner.activity;
        activity.startActivity(this.intent);
        // Finishing after startActivity takes the editor off the back stack, so Back skips it.
        activity.finish();
    }
}
