/*
 * Opens a theme's detail screen when the card background (rlboxBg) is tapped. It shares the
 * adapter's lastClickTime with the other card listeners, so taps within 400 ms of any accepted tap
 * are dropped. An exception from openThemeDetail is logged as a warning, not thrown.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThemePreviewClickListener2 implements View.OnClickListener {
    private final ThemeAdapter4 adapter;
    private final ThemeItem theme;

    public ThemePreviewClickListener2(ThemeAdapter4 adapter, ThemeItem theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        try {
            adapter.openThemeDetail(theme);
        } catch (Exception e) {
            Log.w("ThemePreviewClickListener2", "Could not open theme detail", e);
        }
    }
}
