/*
 * Collects one-line static wrappers around Android calls that need newer platform APIs, mainly the
 * registerReceiver overload that takes a flags argument and some Notification builder setters.
 * Callers can then guard each of them with a single version check.
 */
package app.keyboard.ime;

import android.app.Notification;
import android.app.NotificationChannelGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;

import com.android.inputmethod.latin.DictionaryUpdateReceiver;
import com.android.inputmethod.latin.KeyboardService;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppSuperThemeReceiver;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeProvider;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class ApiCompat {
    
    public static void clearOutConfig(BitmapFactory.Options opts) {
        opts.outConfig = null;
    }

    /**
     * The three-argument registerReceiver exists only from API 26, and callers such as
     * SoundVibrationFeedback check Build.VERSION_CODES.O before calling. Flag 2 is
     * Context.RECEIVER_EXPORTED.
     */
    public static void registerReceiverCompat(Context ctx, SoundVibrationFeedback.RingerModeReceiver receiver, IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, 2);
    }


    /**
     * Unlike the other register helpers, this one passes flag 4, Context.RECEIVER_NOT_EXPORTED.
     */
    public static void registerBroadcastReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, 4);
    }

    public static void registerAppGoReceiver(Context ctx, InstalledThemeProvider.PackageChangeReceiver receiver, IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, 2);
    }

    public static void registerThemeReceiver(MyKeyboardApplication ctx, MyAppSuperThemeReceiver receiver, IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, 2);
    }

    public static void registerInputViewReceiver(KeyboardService ctx, DictionaryUpdateReceiver receiver, IntentFilter filter) {
        ctx.registerReceiver(receiver, filter, 2);
    }

    public static Notification.Builder clearNotificationTimeout(Notification.Builder builder) {
        return builder.setTimeoutAfter(0L);
    }

    public static Notification.Builder clearBadgeIcon(Notification.Builder builder) {
        // Badge icon type 0 is Notification.BADGE_ICON_NONE.
        return builder.setBadgeIconType(0);
    }

    public static NotificationChannelGroup createNotificationChannelGroup(String id, String name) {
        return new NotificationChannelGroup(id, name);
    }

    /**
     * Paths.get ignores the empty first element, so the result is a relative path made of the
     * parts alone; for example, {"a", "b"} gives a/b on the default file system.
     */
    public static Path buildPath(String[] joinedPath) {
        return Paths.get("", joinedPath);
    }

    public static void noop() {
    }

}
