/*
 * Handles taps on a card's share layout, which also open the theme detail through
 * ThemeAdapter.openThemeDetail. Taps less than 700 ms after any accepted tap on the adapter are
 * ignored.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class ThrottledThemePreviewClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final ThemeItem item;

    public ThrottledThemePreviewClickListener(ThemeAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime counts from boot and is not affected by wall-clock changes, so the 700
        // ms gap is measured reliably.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 700L) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        // If the call throws, the error is logged.
        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("ThrottledThemePreviewClickListener", "Could not open theme detail", e);
        }
    }
}
