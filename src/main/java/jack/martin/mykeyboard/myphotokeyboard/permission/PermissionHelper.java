/*
 * Shows a PopupDialog before asking the system for runtime permissions, then reports the outcome
 * through listener interfaces. requestPermissions serves an activity through
 * PermissionRequestClickListener and PermissionDismissListener. showPermissionDialog works from
 * any Context and reports through the static resultListener. Both methods skip the dialog when
 * hasPermissions returns true. On API 33 and above, both replace storage permissions with
 * READ_MEDIA_IMAGES.
 */
package jack.martin.mykeyboard.myphotokeyboard.permission;

import app.dialog.PopupDialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class PermissionHelper {
    /**
     * Static and shared by every showPermissionDialog call. Each call replaces it, so callbacks
     * from an earlier dialog that is still open report to the latest listener.
     */
    public static PermissionResultListener resultListener;
    /**
     * Reset to false at the start of each request and set to true once a dialog's close callback
     * starts the system request. showPermissionDialog's dismiss listener reports this value.
     */
    public static boolean requesting;

    public interface PermissionFinishListener {

        void onFinished();

        void onDismiss();
    }

    public interface PermissionResultListener {

        void onPermissionsDenied();

        void onDialogResult(boolean hasPermissions);
    }


    public static void requestPermissions(int permissionType, AppCompatActivity activity, PermissionFinishListener listener, String[] permissions) {
        requesting = false;
        // Any type other than 0 or 1 keeps these defaults, which equal the type-0 pair.
        int backgroundRes = 2131231746, iconRes = 2131231307;

        if (permissionType == 0) {
            backgroundRes = 2131231746;
            iconRes = 2131231307;
        } else if (permissionType == 1) {
            backgroundRes = 2131231745;
            iconRes = 2131231304;
        }

        // Edits the caller's array in place: on API 33 a passed {WRITE_EXTERNAL_STORAGE} becomes
        // {READ_MEDIA_IMAGES}. That same array is then checked and requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    permissions[i] = Manifest.permission.READ_MEDIA_IMAGES;
                }
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissions[i] = Manifest.permission.READ_MEDIA_IMAGES;
                }
            }
        }

        // An empty array makes hasPermissions return true, so onFinished runs without a dialog.
        if (!hasPermissions(activity, permissions)) {
            PopupDialog dialog = new PopupDialog(activity);
            dialog.backgroundRes = backgroundRes;
            dialog.iconRes = iconRes;

            dialog.animated = true;
            dialog.listener = new PermissionRequestClickListener(activity, permissions,listener);
            dialog.setOnDismissListener(new PermissionDismissListener(listener));
            dialog.show();
        } else {
            listener.onFinished();
        }
    }

    /**
     * Returns true only if the context is not null and every permission is granted; an empty list
     * yields true. Each checked permission is logged verbosely under the tag msg.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        boolean result = true;
        for (String permission : permissions) {
            if (context != null) {
                int res = context.checkCallingOrSelfPermission(permission);
                String grant = "GRANTED";
                if (res != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    grant = "DENIED";
                }
                Log.v("msg", "permission: " + permission + " = \t\t" + grant);
            } else {
                result = false;
            }
        }

        return result;
    }

    public static void showPermissionDialog(int permissionType, Context context,
                                            PermissionResultListener listener, String[] permissions) {
        resultListener = listener;
        requesting = false;
        // A null context returns here after resultListener has already been replaced, so this call
        // triggers no callback.
        if (context == null) return;

        // Type 2 adds a third resource pair that requestPermissions does not offer.
        int backgroundRes = 2131231746, iconRes = 2131231307;

        if (permissionType == 0) {
            backgroundRes = 2131231746;
            iconRes = 2131231307;
        } else if (permissionType == 1) {
            backgroundRes = 2131231745;
            iconRes = 2131231304;
        } else if (permissionType == 2) {
            backgroundRes = 2131231744;
            iconRes = 2131231301;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                   permissions[i] = Manifest.permission.READ_MEDIA_IMAGES;
                }
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissions[i] = Manifest.permission.READ_MEDIA_IMAGES;
                }
            }
        }

        // Points to the same array after the rewrite. onDenied checks it again to report whether
        // everything is granted after the system prompt.
        final String[] _permissions = permissions;

        if (!hasPermissions(context, permissions)) {

            PopupDialog dialog = new PopupDialog(context);
            dialog.backgroundRes = backgroundRes;
            dialog.iconRes = iconRes;

            dialog.animated = true;
            dialog.listener = new PopupDialog.CloseCallback() {
                @Override
                public void onCloseRequested(PopupDialog dialog) {
                    dialog.dismiss();
                    requesting = true;
                    // When any permission is denied, onDialogResult receives a fresh
                    // hasPermissions check of the rewritten array. When all are granted,
                    // onPermissionsDenied is called.
                    Permissions.check(context, permissions, null, null, new PermissionHandler() {
                        @Override
                        public void onDenied(@NonNull Context context, @NonNull ArrayList<String> permissions) {
                            super.onDenied(context, permissions);
                            resultListener.onDialogResult(PermissionHelper.hasPermissions(context, _permissions));
                        }

                        @Override
                        public void onGranted() {
                            resultListener.onPermissionsDenied();
                        }
                    });
                }
            };
            // Reports requesting, which reads false unless the close callback has already set it.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    resultListener.onDialogResult(requesting);
                }
            });
            dialog.show();
        } else {
            // Permissions that are already granted are reported through onPermissionsDenied, the
            // same method onGranted uses above.
            resultListener.onPermissionsDenied();
        }
    }
}
