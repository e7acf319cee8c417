package textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.font.FontLoader;

/**
 * Wraps another callback. A typeface is applied to the paint first, then forwarded with the same
 * synchronous flag. Failures pass through without touching the paint.
 */
public final class TextPaintFontCallback extends FontLoader {
    public final TextAppearance appearance;
    public final FontLoader callback;
    public final Context context;
    public final TextPaint paint;

    public TextPaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, FontLoader fontLoader) {
        super(0);
        this.appearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = fontLoader;
    }

    @Override // app.font.FontLoader
    public final void applyTypeface(Typeface typeface, boolean synchronous) {
        this.appearance.applyTypefaceToPaint(this.context, this.paint, typeface);
        this.callback.applyTypeface(typeface, synchronous);
    }

    @Override // app.font.FontLoader
    public final void onStatusCode(int reason) {
        this.callback.onStatusCode(reason);
    }
}
