/*
 * Forwards a click to ThemeAdapter2.openThemeDetail for its item. It drops taps that come within
 * 400 ms of the last accepted one, reading and updating the adapter's shared clickTime.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class ThrottledSearchClickListener implements View.OnClickListener {
    public final ThemeAdapter2 adapter;
    public final ThemeItem item;

    public ThrottledSearchClickListener(ThemeAdapter2 adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Taps at 1000 and 1300 ms: the second is dropped because 300 < 400. A tap at 1450 passes,
        // because dropped taps leave clickTime unchanged.
        if (SystemClock.elapsedRealtime() - adapter.clickTime < 400L) {
            return;
        }
        adapter.clickTime = SystemClock.elapsedRealtime();
        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("ThrottledSearchClickListener", "Could not open theme detail", e);
        }
    }
}
