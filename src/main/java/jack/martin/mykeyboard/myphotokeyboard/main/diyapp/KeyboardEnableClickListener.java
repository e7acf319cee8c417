/*
 * Handles the save/apply tap. If nothing was edited, it only shows a toast. If this keyboard is
 * not the default input method, it opens the system picker instead of saving. Otherwise it
 * requests storage permission, and StoragePermissionCallback then starts the save.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import jack.martin.mykeyboard.myphotokeyboard.LatinIME;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.permission.PermissionHelper;
import android.content.Context;

public final class KeyboardEnableClickListener implements View.OnClickListener {
    public final AppDiyActivity activity;

    public KeyboardEnableClickListener(AppDiyActivity diyActivity) {
        this.activity = diyActivity;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onClick(View view) {
        // The highlight is hidden on every tap, whichever branch follows.
        AppDiyActivity.highlightLayout.setVisibility(View.GONE);
        if (KeyboardBackgroundUtils.customBackgroundSet) {
            // Saving needs this keyboard to be the default input method
            if (!new ComponentName(activity, LatinIME.class).equals(ComponentName.unflattenFromString(Settings.Secure.getString(activity.getContentResolver(), "default_input_method")))) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    try {
                        // Any exception from the picker is caught and shown as a long toast rather
                        // than crashing the activity.
                        inputMethodManager.showInputMethodPicker();
                    } catch (Exception e) {
                        Toast.makeText(activity, "InputMethodManager ", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                PermissionHelper.showPermissionDialog(0, activity, new StoragePermissionCallback(this), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Edit Something...!", Toast.LENGTH_SHORT).show();
        }
    }
}
