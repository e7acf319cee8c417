/*
 * Opens the detail screen for one theme when its card is clicked, ignoring clicks that arrive
 * within 400 milliseconds of the previous one.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class ThemeDownloadClickListener implements View.OnClickListener {
    public final ThemeListAdapter adapter;
    public final ThemeItem theme;

    public ThemeDownloadClickListener(ThemeListAdapter adapter, ThemeItem theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(View view) {
        ThemeItem theme = this.theme;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ThemeListAdapter adapter = this.adapter;
        // lastClickTime lives on the adapter, so the window is shared with every listener of that
        // adapter: a click at 1000 ms blocks one at 1300 ms but allows one at 1400 ms.
        if (elapsedRealtime - adapter.lastClickTime >= 400) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            try {
                adapter.openThemeDetail(theme);
            } catch (Exception e) {
                Log.w("ThemeDownloadClickListener", "Could not open theme detail", e);
            }
        }
    }
}
