/*
 * Handles taps on a card's download layout by calling ThemeAdapter.openThemeDetail. Because it
 * shares lastClickTime with the preview and share listeners, any tap accepted there blocks this
 * one for 700 ms.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class ThrottledThemeDownloadClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final ThemeItem item;

    public ThrottledThemeDownloadClickListener(ThemeAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 700L) {
            return;
        }
        // The time is stamped before the call, so even an open that fails blocks every control on
        // the adapter for the next 700 ms.
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        // If the call throws, the error is logged.
        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("ThrottledThemeDownloadClickListener", "Could not open theme detail", e);
        }
    }
}
