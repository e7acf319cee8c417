/*
 * Helpers that hide the system bars according to a stored preference and check connectivity in two
 * ways. isNetworkAvailable scans the connected state of every network. hasInternetCapability asks
 * whether the active network has validated internet access.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import prefs.PrefsHelper;

public final class DeviceUtils {


    public static void applyFullScreen(final AppCompatActivity activity, final Window window) {



        // Any exception is swallowed, so a failure leaves the window as it was.
        try {
            // A missing preference counts as true, so full screen is the default.
            boolean isFullScreenApp = PrefsHelper.getPrefs(activity).getBoolean("isFullScreenApp", true);

            if (isFullScreenApp) {
                // Immersive sticky mode hides the navigation bar; a swipe shows it only briefly.
                // The window then draws the bar backgrounds itself, with an opaque black status
                // bar.
                final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                window.getDecorView().setSystemUiVisibility(flags);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.BLACK);
            }
        }
        catch (Exception e){

        }

    }

    public static boolean isNetworkAvailable(final Context context) {
        boolean wifiDataAvailable =false;
        boolean mobileDataAvailable =false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only WIFI and MOBILE networks count, matched by type name regardless of case; a
        // connected network of any other type yields false.
        NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    wifiDataAvailable = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    mobileDataAvailable = true;
        }
        return wifiDataAvailable || mobileDataAvailable;
    }
    /**
     * VALIDATED means the system confirmed internet access on the network; no active network gives
     * null capabilities, and any exception also gives false.
     */
    public static boolean hasInternetCapability(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {

        }

        return false;
    }

}
