/*
 * Permission-result listener for one AppDiyActivity: when permissions are denied, the activity
 * still prepares its theme folder, and a dialog result of either value does nothing.
 */
package app.keyboard.theme;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class ActivityPermissionCallback implements PermissionHelper.PermissionResultListener {
    public final AppDiyActivity activity;

    public ActivityPermissionCallback(AppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionsDenied() {
        activity.prepareThemeFolder();
    }

    @Override
    public final void onDialogResult(boolean result) {}
}
