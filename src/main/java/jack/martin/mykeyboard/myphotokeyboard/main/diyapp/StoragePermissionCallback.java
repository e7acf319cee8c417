/*
 * Permission listener for the save tap whose onPermissionsDenied callback does the work. It
 * debounces repeated taps, opens the editor panel if it is hidden, and then posts
 * StartTaskRunnable to start saving.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;

public final class StoragePermissionCallback implements PermissionHelper.PermissionResultListener {
    public final KeyboardEnableClickListener listener;

    public StoragePermissionCallback(KeyboardEnableClickListener keyboardEnableClickListener) {
        this.listener = keyboardEnableClickListener;
    }

    @Override
    public final void onDialogResult(boolean result) {
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onPermissionsDenied() {
        // Ignore taps that come within 400 ms of the previous one
        if (SystemClock.elapsedRealtime() - listener.activity.startTime >= 400) {
            // The timestamp is stored before the work runs, so a failing attempt still blocks taps
            // for 400 ms. For example, a tap at 1000 ms blocks a tap at 1300 ms but allows one at
            // 1400 ms.
            listener.activity.startTime = SystemClock.elapsedRealtime();
            try {
                AppDiyActivity.highlightLayout.setVisibility(View.GONE);
                int delay = 0;
                if (AppDiyActivity.animContainerTop.getVisibility() == View.GONE) {
                    listener.activity.showEditorPanel();
                    // Give the editor panel time to open before starting the task
                    delay = 500;
                }
                // The delay is 0 when the panel is already showing and 500 ms after
                // showEditorPanel. Exceptions here are only printed.
                new Handler().postDelayed(new StartTaskRunnable(this), (long) delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
