/*
 * Acts as the PopupDialog close callback that requestPermissions installs. Closing the dialog
 * dismisses it, sets PermissionHelper.requesting to true and starts the system request for the
 * stored permissions. A full grant calls the finish listener's onFinished.
 */
package jack.martin.mykeyboard.myphotokeyboard.permission;

import app.dialog.PopupDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;

import androidx.annotation.NonNull;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

public final class PermissionRequestClickListener implements PopupDialog.CloseCallback {
    public final AppCompatActivity activity;
    /**
     * The same array that requestPermissions rewrote for API 33 and above, kept by reference.
     */
    public final String[] permissions;
    public final PermissionHelper.PermissionFinishListener finishListener;

    public PermissionRequestClickListener(AppCompatActivity activity, String[] permissions, PermissionHelper.PermissionFinishListener finishListener) {
        this.activity = activity;
        this.permissions = permissions;
        this.finishListener = finishListener;
    }

    @Override
    public final void onCloseRequested(PopupDialog dialog) {
        dialog.dismiss();
        PermissionHelper.requesting = true;

        Permissions.check(activity, permissions, null, null, new PermissionHandler() {
            @Override
            public void onDenied(@NonNull Context context, @NonNull ArrayList<String> permissions) {
                // No finish-listener method runs from this handler on denial, so a caller waiting
                // for onFinished hears nothing from this path.
                super.onDenied(context, permissions);
                // Only logs the current permission states; the result is not used
                PermissionHelper.hasPermissions(context, PermissionRequestClickListener.this.permissions);
            }

            @Override
            public void onGranted() {
                finishListener.onFinished();
            }
        });
    }
}
