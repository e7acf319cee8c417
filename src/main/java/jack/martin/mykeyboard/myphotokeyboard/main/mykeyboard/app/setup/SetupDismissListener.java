/*
 * Runs when the enable-step dialog closes. It marks the state as USER_OPENED_ENABLE_SCREEN unless
 * settingsReturned is set, then opens the system input method settings and posts
 * TaskRunnable(activity, 13) after 100 ms. If starting the settings screen throws, the stack trace
 * is printed and the runnable is not posted.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import app.themes.TaskRunnable;

public final class SetupDismissListener implements DialogInterface.OnDismissListener {

    public final AppSimpleSetupActivity activity;

    public SetupDismissListener(AppSimpleSetupActivity app){
        this.activity= app;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if(!activity.settingsReturned) {
            activity.setupState = AppSimpleSetupActivity.SetupState.USER_OPENED_ENABLE_SCREEN;
        }
        Intent intent = new Intent();
        intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.DEFAULT");
        // setFlags replaces all earlier flags, so only FLAG_ACTIVITY_NO_HISTORY is set when the
        // intent is sent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            activity.startActivity(intent);
            // The handler is created on the thread that delivers the dismiss callback.
            Handler handler = new Handler();
            handler.postDelayed(new TaskRunnable(activity,13), 100);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
