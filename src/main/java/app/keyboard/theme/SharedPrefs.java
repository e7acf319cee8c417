/*
 * Reads and writes one Android SharedPreferences file, whose name comes from
 * PrefsHelper.getPrefsName, so every method here touches the same store. Getters return a fixed
 * fallback of 0, 0.0f, "" or false when the context is null or the lookup throws, rather than the
 * caller's default. Writers do nothing on a null context and save with apply(). The methods
 * without the "2" suffix, and saveFloat, only delegate to the suffixed ones, so behaviour lives in
 * the suffixed versions.
 */
package app.keyboard.theme;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.PrefsHelper;

public final class SharedPrefs {

    /**
     * defValue is used only when the key is absent. A null context or any exception returns 0
     * whatever the default, so getInt2(null, 720, "screenWidth") gives 0.
     */
    public static int getInt2(Context context, int defValue, String key) {
        if (context == null) return 0;
        try {
            SharedPreferences prefs = context.getSharedPreferences(
                    PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
            // getInt throws ClassCastException if the key holds a non-int value, and the catch
            // below turns that into 0 as well.
            return prefs.getInt(key, defValue);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The argument order is value then key here, the reverse of the float, string and boolean
     * writers.
     */
    public static void putInt2(Context context, int value, String key) {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right after this one already sees the new value.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void putFloat2(Context context, String key, float value) {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    /** The same as putFloat2. */
    public static void saveFloat(Context context, String key, float value) {
        putFloat2(context, key, value);
    }

    /**
     * A null context or a failed read returns 0.0f, not defValue.
     */
    public static float getFloat2(Context context, String key, float defValue) {
        if (context == null) return 0.0f;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
            return sharedPreferences.getFloat(key, defValue);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * In SharedPreferences, putString with a null value removes the key, so getString2 then
     * returns "".
     */
    public static void putString2(Context context, String key, String value) {
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * There is no caller default: an absent key, a null context or an error all give "".
     */
    public static String getString2(Context context, String key) {
        if (context == null) return "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void putBoolean2(Context applicationContext, String key, boolean value) {
        if (applicationContext == null) return;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(
                PrefsHelper.getPrefsName(applicationContext), Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A null context or an exception returns false even when defaultVal is true.
     */
    public static boolean getBoolean2(Context applicationContext, String key, boolean defaultVal) {
        if (applicationContext == null) return false;
        try {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(
                    PrefsHelper.getPrefsName(applicationContext), Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, defaultVal);
        } catch (Exception e) {
            return false;
        }
    }

    public static int getIntOrZero(Context context, String key) {
        if (context == null) return 0;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
            return sharedPreferences.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null context returns "" rather than defValue. defValue is used only for an absent key.
     */
    public static String getStringOrDefault(Context context, String key, String defValue) {
        if (context == null) return "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, defValue);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getInt(Context context, int defValue, String key) {
        return getInt2(context, defValue, key);
    }

    public static void putInt(Context context, int value, String key) {
        putInt2(context, value, key);
    }

    public static String getString(Context context, String key) {
        return getString2(context, key);
    }

    public static String readString(Context context, String key) {
        return getString2(context, key);
    }

    public static void putString(Context context, String key, String value) {
        putString2(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultVal) {
        return getBoolean2(context, key, defaultVal);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean2(context, key, value);
    }

}
