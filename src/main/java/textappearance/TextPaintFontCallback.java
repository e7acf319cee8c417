/*
 * Connects an asynchronous font load to one TextPaint. A retrieved typeface is applied to the
 * stored paint through TextAppearance.applyTypefaceToPaint, then forwarded to the wrapped callback
 * with its synchronous flag. Failures are only forwarded, so the paint keeps whatever typeface it
 * already had.
 */
package textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextPaintFontCallback extends TextAppearanceFontCallback {
    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;
    public final Context context;
    public final TextPaint paint;

    public TextPaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, TextAppearanceFontCallback fontLoader) {
        super();
        this.appearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = fontLoader;
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        // The paint is updated before the wrapped callback runs, so that callback sees the new
        // typeface.
        this.appearance.applyTypefaceToPaint(this.context, this.paint, typeface);
        this.callback.onFontRetrieved(typeface, synchronous);
    }

    @Override // com.google.android.material.resources.TextAppearanceFontCallback
    public final void onFontRetrievalFailed(int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }
}
