/*
 * Opens a theme's detail screen from the download button, under the same 400 ms debounce as the
 * card listener.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class ThemePreviewClickListener implements View.OnClickListener {
    public final ThemeListAdapter adapter;

    public final ThemeItem theme;

    public ThemePreviewClickListener(ThemeListAdapter listAdapter, ThemeItem theme) {
        this.adapter = listAdapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(View view) {
        ThemeItem theme = this.theme;
        long l = SystemClock.elapsedRealtime();
        ThemeListAdapter listAdapter = this.adapter;
        // The window is measured against the adapter's shared lastClickTime, so a card click at
        // 500 ms also blocks a button click at 800 ms; failures while opening are only logged.
        if (l - listAdapter.lastClickTime >= 400) {
            listAdapter.lastClickTime = SystemClock.elapsedRealtime();
            try {
                listAdapter.openThemeDetail(theme);
            } catch (Exception exception) {
                Log.w("ThemePreviewClickListener", "Could not open theme detail", exception);
            }
        }
    }
}
