/*
 * Opens a theme's detail screen when the card's GifImageView is tapped. Taps within 400 ms of the
 * last accepted tap on any card are dropped, as tracked by the adapter's shared lastClickTime. A
 * failure in openThemeDetail is logged as a warning rather than thrown.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThemeClickListener implements View.OnClickListener {

    private final ThemeItem theme;
    private final ThemeAdapter4 adapter;

    public ThemeClickListener(ThemeAdapter4 adapter, ThemeItem theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        try {
            adapter.openThemeDetail(theme);
        } catch (Exception e) {
            Log.w("ThemeClickListener", "Unable to open theme detail", e);
        }
    }
}
