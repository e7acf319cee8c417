package textappearance;

import android.graphics.Typeface;

import app.font.FontLoader;
import app.router.DelegateHolder;

/**
 * Forwards a font result to the appearance's delegate. Once cancelled is set, both successful and
 * failed results are ignored.
 */
public final class TextAppearanceFontCallback extends FontLoader {
    public final DelegateHolder appearance;
    public boolean cancelled;
    // Typeface applied when loading the requested font fails
    public final Typeface typeface;

    public TextAppearanceFontCallback(DelegateHolder delegateHolder, Typeface typeface) {
        super(0);
        this.typeface = typeface;
        this.appearance = delegateHolder;
    }

    @Override // app.font.FontLoader
    public final void applyTypeface(Typeface typeface, boolean synchronous) {
        if (!this.cancelled) {
            com.google.android.material.internal.d_2 helper = (com.google.android.material.internal.d_2) this.appearance.delegate;
            if (helper.k(typeface)) {
                helper.i(false);
            }
        }
    }

    @Override // app.font.FontLoader
    public final void onStatusCode(int reason) {
        if (!this.cancelled) {
            com.google.android.material.internal.d_2 helper = (com.google.android.material.internal.d_2) this.appearance.delegate;
            // A failed load sends the stored fallback typeface through the same two delegate calls
            // as a successful one.
            if (helper.k(this.typeface)) {
                helper.i(false);
            }
        }
    }
}
