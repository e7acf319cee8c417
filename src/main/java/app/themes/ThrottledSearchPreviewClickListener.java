/*
 * Forwards a click to ThemeAdapter2.openThemeDetail for its item. It is throttled to one accepted
 * tap per 400 ms through the adapter's clickTime, which other listeners on the same adapter also
 * update.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class ThrottledSearchPreviewClickListener implements View.OnClickListener {
    public final ThemeAdapter2 adapter;
    public final ThemeItem item;

    public ThrottledSearchPreviewClickListener(ThemeAdapter2 adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime never goes backwards, even when the wall clock is changed, so a clock
        // change cannot shorten or stretch the 400 ms window.
        if (SystemClock.elapsedRealtime() - adapter.clickTime < 400L) {
            return;
        }
        adapter.clickTime = SystemClock.elapsedRealtime();
        // If the call throws, the error is logged.
        try {
            adapter.openThemeDetail(item);
        } catch (Exception e) {
            Log.w("ThrottledSearchPreviewClickListener", "Could not open theme detail", e);
        }
    }
}
