package callbacks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import ads.AdCallback;

/**
 * Flags shared by the ad flows, and the ad callback for places where nothing follows the ad.
 */
public final class ActionCallback implements AdCallback {
    /** Set when a full-screen ad is closed or fails to show, cleared while one is on screen. */
    public static boolean isAdClosed;
    /** Set from the "isLoadOnResumeAppOpen" preference while a screen is open, cleared when it closes. */
    public static boolean loadOnResumeAppOpen;
    /** Nothing clears these two, so the app-open ad is only gated by its preferences. */
    public static boolean appOpenEnabled = true;
    public static boolean activityReady = true;

    // Tells the call sites apart; the callback does the same for every kind.
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAdComplete() {
    }

    /**
     * True when the active network is validated (it has reached the internet). Any exception counts
     * as offline.
     */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            return false;
        }
    }
}
