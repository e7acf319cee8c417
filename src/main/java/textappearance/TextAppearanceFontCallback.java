package textappearance;

import android.graphics.Typeface;

import com.google.android.material.resources.CancelableFontCallback;

/**
 * Forwards a font result to the appearance's delegate. Once cancelled is set, both successful and
 * failed results are ignored.
 */
public final class TextAppearanceFontCallback extends com.google.android.material.resources.TextAppearanceFontCallback {
    public final CancelableFontCallback.ApplyFont appearance;
    public boolean cancelled;
    // Typeface applied when loading the requested font fails
    public final Typeface typeface;

    public TextAppearanceFontCallback(CancelableFontCallback.ApplyFont delegateHolder, Typeface typeface) {
        super();
        this.typeface = typeface;
        this.appearance = delegateHolder;
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        if (!this.cancelled) {
            this.appearance.apply(typeface);
        }
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrievalFailed(int reason) {
        if (!this.cancelled) {
            // A failed load sends the stored fallback typeface through the same delegate call as a
            // successful one.
            this.appearance.apply(this.typeface);
        }
    }
}
