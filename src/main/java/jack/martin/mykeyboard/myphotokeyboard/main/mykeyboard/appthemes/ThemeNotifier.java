/*
 * Runs on the main thread after a theme load finishes and passes the rebuilt built-in theme list
 * to ThemeManager's list listeners.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.util.Log;

public final class ThemeNotifier implements Runnable {
    public final ThemeManager.ThemeUpdateTask owner;

    public ThemeNotifier(ThemeManager.ThemeUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Log.d("getInstalledThemesAsync", "notifyUpdated from " + Thread.currentThread());
        owner.themeManager.notifyThemesLoaded();
    }
}
