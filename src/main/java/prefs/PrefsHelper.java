package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's default preferences, the same file PreferenceManager uses. Callers either take the
 * SharedPreferences from getPrefs or open the file by the name getPrefsName gives, in private mode.
 */
public final class PrefsHelper {

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The name PreferenceManager gives the default file: the package name plus "_preferences".
     */
    public static String getPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /**
     * Stores a boolean in the default preferences under the string resource keyResId, read
     * through resContext. apply() updates memory at once, so a read right after sees the value.
     */
    public static void saveBoolean(Context context, int keyResId, Context resContext, boolean value) {
        getPrefs(context).edit().putBoolean(resContext.getString(keyResId), value).apply();
    }
}
