// Small replacement for the nabinbhandari Permissions helper's PermissionHandler, written from the project's callers.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/** Receives the answer of Permissions.check on the main thread. */
public abstract class PermissionHandler {
    /** Every asked permission is granted. */
    public abstract void onGranted();

    /** At least one permission was refused; deniedPermissions lists them. Shows a short toast. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(context, "Permission(s) denied.", Toast.LENGTH_SHORT).show();
    }
}
