/*
 * Handles taps on a card's preview button by opening the theme detail through
 * ThemeAdapter.openThemeDetail. It ignores taps within 700 ms of the last accepted one, and shares
 * lastClickTime with the download and share listeners.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class ThrottledThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final ThemeItem item;

    public ThrottledThemeClickListener(ThemeAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Taps at 5000 and 5600 ms: the second is dropped because 600 < 700. A tap at 5750 opens,
        // because the dropped tap did not move lastClickTime.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 700L) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        // If the call throws, the error is logged.
        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("ThrottledThemeClickListener", "Could not open theme detail", e);
        }
    }
}
