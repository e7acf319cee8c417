/*
 * Ad callback that, once the ad completes, starts the stored Intent from the SaveDiyTask's
 * activity and then finishes that activity, so Back does not return to it.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.content.Intent;

import ads.AdCallback;

public final class DiyLaunchCallback implements AdCallback {
    public final Intent intent;
    public final AppDiyActivity.SaveDiyTask owner;

    public DiyLaunchCallback(AppDiyActivity.SaveDiyTask saveDiyTask, Intent intent) {
        this.owner = saveDiyTask;
        this.intent = intent;
    }

    @Override
    public final void onAdComplete() {
        AppDiyActivity appDiyActivity = this.owner.activity;
        appDiyActivity.startActivity(this.intent);
        appDiyActivity.finish();
    }
}
