/*
 * Requests the post-notifications permission for a splash activity and reports through an
 * AdCallback when the step is done. The constructor registers the permission launcher, with its
 * result going to an UpdateClickListener built around the callback, so the helper must be created
 * before the activity starts. requestNotificationPermission launches the request only on Android
 * 13 and up when it is not yet granted, and otherwise completes the given callback at once.
 */
package app.startup;

import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.core.content.ContextCompat;

import app.support.UpdateClickListener;

import ads.AdCallback;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity;
import android.content.pm.PackageManager;

public final class NotificationPermissionHelper {

    public final LauncherSplashActivity activity;
    public final ActivityResultLauncher<String> permissionLauncher;

    public NotificationPermissionHelper(LauncherSplashActivity activity, final AdCallback callback) {
        this.activity = activity;
        ActivityResultLauncher<String> launcher1;
        try {
            launcher1 = this.activity.registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    new UpdateClickListener(callback, 12)
            );
        } catch (Exception e) {
            // If registration throws, the constructor's callback completes immediately and the
            // launcher stays null.
            callback.onAdComplete();
            launcher1 = null;
        }
        this.permissionLauncher = launcher1;

    }

    public void requestNotificationPermission(AdCallback adCallback) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // POST_NOTIFICATIONS needs a runtime grant only from Android 13 (TIRAMISU).
                boolean permissionAlreadyGranted = ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
                if (!permissionAlreadyGranted) {
                    this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    System.out.println("NOTIFICATION PERMISSION ALREADY GRANTED");
                    adCallback.onAdComplete();
                }
            } else {
                adCallback.onAdComplete();
                System.out.println("NOTIFICATION PERMISSION NOT REQUIRED ON THIS ANDROID VERSION");
            }
        } catch (Exception e3) {
            // Any exception here, including one from a launcher left null, still completes the
            // callback so the caller is not left waiting.
            adCallback.onAdComplete();
        }
    }
}
