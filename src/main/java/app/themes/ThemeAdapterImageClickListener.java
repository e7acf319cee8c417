/*
 * Handles taps on a theme's image for the same adapter type, opening the stored theme's detail at
 * most once per 400 ms window.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class ThemeAdapterImageClickListener implements View.OnClickListener {
    public final ThemeAdapter3 adapter;
    public final ThemeItem theme;

    public ThemeAdapterImageClickListener(ThemeAdapter3 themeAdapter3, ThemeItem themeItem) {
        this.adapter = themeAdapter3;
        this.theme = themeItem;
    }

    @Override
    public final void onClick(View view) {
        ThemeItem theme = this.theme;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ThemeAdapter3 adapter = this.adapter;
        if (elapsedRealtime - adapter.lastClickTime >= 400) {
            // The timestamp is stored before the open runs, so even a failed open starts a new 400
            // ms window, and a second tap 399 ms later is ignored.
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            // A failed open is logged.
            try {
                adapter.openThemeDetail(theme);
            } catch (Exception e) {
                Log.w("ThemeAdapterImageClickListener", "Could not open theme detail", e);
            }
        }
    }
}
