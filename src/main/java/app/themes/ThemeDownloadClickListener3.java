/*
 * Opens a theme's detail screen when a card's applytheme view is tapped. It applies the same 400
 * ms debounce on the adapter's shared lastClickTime as the other card listeners, so a tap just
 * after one elsewhere is ignored. A failure in openThemeDetail is logged as a warning.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThemeDownloadClickListener3 implements View.OnClickListener {

    private final ThemeItem theme;
    private final ThemeAdapter4 adapter;

    public ThemeDownloadClickListener3(ThemeAdapter4 adapter, ThemeItem theme) {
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
            Log.w("ThemeDownloadClickListener3", "Could not open theme detail", e);
        }
    }
}
