/*
 * Forwards a click to ThemeAdapter2.openThemeDetail for its item. It ignores taps less than 400 ms
 * after the last accepted tap of any listener that shares the adapter's clickTime.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class ThrottledSearchDownloadClickListener implements View.OnClickListener {
    public final ThemeAdapter2 adapter;
    public final ThemeItem item;

    public ThrottledSearchDownloadClickListener(ThemeAdapter2 adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - adapter.clickTime < 400L) {
            return;
        }
        // The timestamp is stored before the call, so a tap whose open fails still starts a new
        // 400 ms window that blocks further taps.
        adapter.clickTime = SystemClock.elapsedRealtime();
        // If the call throws, the error is logged.
        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("ThrottledSearchDownloadClickListener", "Could not open theme detail", e);
        }
    }
}
