/*
 * Opens a theme's detail screen on click, but drops any click that comes within 400 ms of the last
 * accepted one. The timestamp is stored on the adapter, so every listener of that adapter shares
 * it.
 */
package app.themes;

import android.util.Log;
import android.view.View;

public final class DebouncedClickListener implements View.OnClickListener {
    public final ThemeAdapter3 adapter;
    public final ThemeItem theme;

    public DebouncedClickListener(ThemeAdapter3 adapter, ThemeItem theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        long now = android.os.SystemClock.elapsedRealtime();
        // For example, if the last accepted click was at 1000 ms and this one is at 1300 ms, the
        // gap of 300 is under 400, so this click is ignored.
        if (now - adapter.lastClickTime < 400) return;
        adapter.lastClickTime = android.os.SystemClock.elapsedRealtime();
        // A failure is logged.
        try {
            adapter.openThemeDetail(theme);
        } catch (Exception e) {
            Log.w("DebouncedClickListener", "Could not open theme detail", e);
        }
    }
}
