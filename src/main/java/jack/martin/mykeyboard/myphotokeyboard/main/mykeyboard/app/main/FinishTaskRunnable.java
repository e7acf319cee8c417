/*
 * Runnable that, when run, ends the given AppMainActivity with finishAndRemoveTask, which finishes
 * the activity and removes its task from the recent tasks list.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import com.crowdfire.cfalertdialog.CFAlertDialog;

public final class FinishTaskRunnable implements Runnable {
    public final AppMainActivity activity;

    public FinishTaskRunnable(AppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CFAlertDialog.Builder exitDialog = AppMainActivity.exitDialog;
        activity.
                finishAndRemoveTask();
    }
}
