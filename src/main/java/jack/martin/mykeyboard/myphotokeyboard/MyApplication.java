/*
 * Keeps a static reference to the application and starts OneSignal push handling with
 * NotificationHandler, which opens a screen when a notification is tapped. The handler reads a
 * "customkey" string from the notification's extra data and routes on its prefix. "Theme" opens
 * the online theme pager, or the theme list when offline, and "Url" opens a store page. "Gif"
 * opens the GIF screen, "Web" opens an address, and anything else opens the splash screen. Each
 * activity is started from the application context with NEW_TASK, and any exception during routing
 * falls back to the splash screen.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import jack.martin.online.ListOnlineThemeActivity;
import jack.martin.onlineViewPager.OnlineViewPagerActivity;

import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the application is created.
     */
    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before OneSignal starts, so code reached from notification callbacks can use
        // getInstance.
        instance = this;
        // OneSignal Initialization
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationHandler())
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    /**
     * Routes a tapped notification to a screen chosen by its custom key.
     */
    private class NotificationHandler implements OneSignal.NotificationOpenedHandler {
        // Opens the screen chosen by the notification's custom key.
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            // Defaults to "none", so a notification without extra data opens the splash screen.
            String customKey = "none";

            if (data != null) {
                // optString returns the "none" fallback when the key is absent.
                customKey = data.optString("customkey", "none");
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

            try {
                // For "Theme-Blue_com.example.pack", themeName is the text between the last "-"
                // and the last "_" plus " Theme", giving "Blue Theme", and packName is the trimmed
                // text after the last "_", giving "com.example.pack". If the last "_" comes before
                // the last "-", substring throws and the outer catch opens the splash screen.
                if (customKey.startsWith("Theme") || customKey.startsWith("theme")) {
                    if (ConnectionChecker.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {
                        String themeName = customKey.substring(customKey.lastIndexOf("-") + 1, customKey.lastIndexOf("_")) + " " + "Theme";
                        String packName = customKey.substring(customKey.lastIndexOf("_") + 1, customKey.length()).trim();
                        Intent intent = new Intent(getApplicationContext(), OnlineViewPagerActivity.class);
                        // NEW_TASK is required to start an activity from the application context;
                        // REORDER_TO_FRONT brings an existing instance forward instead of stacking
                        // a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("themeName", themeName);
                        intent.putExtra("packName", packName);
                        startActivity(intent);

                    } else {
                        // Without a connection, it opens the theme list instead of the named
                        // theme.
                        Intent intent = new Intent(getApplicationContext(), ListOnlineThemeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                    return;
                } else if (customKey.startsWith("Url") || customKey.startsWith("url")) {

                    // Takes the text after the last "-" as the store id, so "Url-com.example.app"
                    // opens the page for "com.example.app"; when no "-" is present, the whole key
                    // is used.
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + customKey.substring(customKey.lastIndexOf("-") + 1, customKey.length()));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(goToMarket);

                    } catch (ActivityNotFoundException anf) {

                        // Only a missing handler is caught here; other launch failures reach the
                        // outer catch.
                        Toast.makeText(getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_LONG).show();
                        return;

                    }
                } else if (customKey.equals("Gif") || customKey.equals("gif")) {
                    Intent intent = new Intent(getApplicationContext(), GifDownloadActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;

                } else if (customKey.equals("None") || customKey.equals("none")) {
                    Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                } else if (customKey.startsWith("Web") || customKey.startsWith("web")) {
                    try {
                        // Everything after the first four characters is parsed as the address; a
                        // failure opens the splash screen.
                        String webUrl = customKey.substring(4, customKey.length()).trim();
                        Intent goToURL = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                        goToURL.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goToURL);
                    } catch (Exception e) {
                        Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return;
                } else {
                    Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } catch (Exception e) {
                Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
