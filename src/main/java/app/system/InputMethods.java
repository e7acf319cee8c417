/*
 * Answers questions about this app's input method and about an activity's lifecycle.
 * findInputMethod searches the system's input method list, either every installed one or only the
 * enabled ones, by package name. isDefaultInputMethod and isInputMethodEnabled both call it with
 * the app's own package name and turn any exception into false.
 */
package app.system;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public final class InputMethods {
    public static InputMethodInfo findInputMethod(Context context, String packageName, boolean enabledOnly) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // enabledOnly picks the enabled list; false searches every installed input method, enabled
        // or not.
        List<InputMethodInfo> inputMethods = enabledOnly ? inputMethodManager.getEnabledInputMethodList() : inputMethodManager.getInputMethodList();
        try {
            for (InputMethodInfo info : inputMethods) {
                // The first entry whose package matches is returned; no match, a null packageName
                // or any failure while iterating ends in null.
                if (packageName.equals(info.getPackageName())) {
                    return info;
                }
            }
        } catch (Exception unused) {
        }
        return null;
    }

    public static boolean isActivityAlive(Activity activity) {
        boolean alive = false;
        // Null, finishing and destroyed activities all count as not alive.
        if (activity == null) {
            return false;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            alive = true;
        }
        return alive;
    }

    public static boolean isDefaultInputMethod(AppCompatActivity context) {
        try {
            InputMethodInfo inputMethodInfo = findInputMethod(context, context.getPackageName(), false);

            String string = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
            if (inputMethodInfo != null) {
                // True only when this app's input method id equals the default_input_method secure
                // setting; if the app's input method is not found, no comparison is made.
                if (inputMethodInfo.getId().equals(string)) {
                    return true;
                }
            }

        } catch (Exception unused) {
        }
        return false;
    }

    public static boolean isInputMethodEnabled(Context context) {
        boolean enabled = false;
        try {
            // Searches only enabled input methods, so an installed but disabled one still gives
            // false.
            if (findInputMethod(context, context.getPackageName(), true) != null) {
                enabled = true;
            }
        } catch (Exception unused) {
        }
        return enabled;
    }
}
