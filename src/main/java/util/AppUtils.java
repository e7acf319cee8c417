package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;

/** The input view's names for the app's stored string lists and network check. */
public final class AppUtils {
    private AppUtils() {
    }

    public static ArrayList<String> getStringList(SharedPreferences prefs, String key) {
        return AppCommonMethods.loadStringList(prefs, key);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppCommonMethods.isNetworkConnected(context);
    }
}
