/*
 * Applies a theme passed in by an intent. It cancels notification 101, tells ThemeManager to
 * select themeId, shows a new ThemePagerFragment in the activity, and removes the "extra_theme"
 * extra from the intent. Any failure is logged with the theme id and not rethrown.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import app.themes.ThemePagerFragment;

import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import android.content.Context;

public final class ThemeApplyRunnable implements Runnable {

    public final AppMainActivity activity;
    public final int themeId;
    public final Intent intent;

    public ThemeApplyRunnable(int themeId, Intent intent, AppMainActivity ons) {
        this.activity = ons;
        this.themeId = themeId;
        this.intent = intent;
    }

    @Override
    public final void run() {
        final AppMainActivity appMainActivity = this.activity;
        try {
            NotificationManager notificationManager;
            notificationManager = (NotificationManager) appMainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancel is called on the system service returned for NOTIFICATION_SERVICE, before the
            // theme is changed.
            notificationManager.cancel(101);
            ThemeManager.getInstance().selectTheme(themeId);
            appMainActivity.showFragment(new ThemePagerFragment(appMainActivity));
            // Because the extra is removed last, it stays in the intent if any earlier step
            // throws.
            intent.removeExtra("extra_theme");
        } catch (Exception e1) {
            // The catch covers every step above, so one failing step skips all the steps after it.
            Log.e("ThemeApplyRunnable", "Failed to apply theme " + themeId, e1);
        }
    }
}
