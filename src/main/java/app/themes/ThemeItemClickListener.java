package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeGridAdapter adapter;
    public final ThemeItem theme;

    public ThemeItemClickListener(ThemeGridAdapter themeGridAdapter, ThemeItem themeItem) {
        this.adapter = themeGridAdapter;
        this.theme = themeItem;
    }

    @Override
    public final void onClick(View view) {
        ThemeItem theme = this.theme;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ThemeGridAdapter adapter = this.adapter;
        // Clicks less than 400 ms after the adapter's last accepted click are ignored. Listeners
        // holding the same adapter share this time, so they debounce together.
        if (elapsedRealtime - adapter.lastClickTime >= 400) {
            adapter.lastClickTime = SystemClock.elapsedRealtime();
            // A failed open is logged.
            try {
                adapter.openThemeDetail(theme);
            } catch (Exception e) {
                Log.w("ThemeItemClickListener", "Could not open theme detail", e);
            }
        }
    }
}
