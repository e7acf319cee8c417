/*
 * When run, clears the first-downloaded-theme preference flag and swallows any exception.
 * AppKeyboardToggleActivity posts it with a 450 ms delay.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appapi.components;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;

public final class ThemeResetRunnable implements Runnable {

    @Override
    public final void run() {

        try {
            MyAppPreferences.getInstance().setFirstDownloadedTheme(false);
        } catch (Exception ignored) {
        }
    }
}
