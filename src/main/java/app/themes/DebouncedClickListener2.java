/*
 * Opens the theme detail for an item when it is tapped, but ignores taps that come within 400 ms
 * of the last accepted one. The timestamp lives on the owning ThemeListAdapter, so every listener
 * created with the same owner shares one window. For example, a tap at 1000 ms is accepted, and
 * another at 1300 ms is dropped.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class DebouncedClickListener2 implements View.OnClickListener {
    public final ThemeListAdapter owner;
    public final ThemeItem item;

    public DebouncedClickListener2(ThemeListAdapter owner, ThemeItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ThemeItem item = this.item;
        if (SystemClock.elapsedRealtime() - this.owner.lastClickTime >= 400) {
            this.owner.lastClickTime = SystemClock.elapsedRealtime();
            try {
                this.owner.openThemeDetail(item);
            } catch (Exception e) {
                // A failure to open the detail is logged, and the click handler does not crash.
                Log.w("DebouncedClickListener2", "Could not open theme detail", e);
            }
        }
    }
}
