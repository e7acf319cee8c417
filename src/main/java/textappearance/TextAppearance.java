/*
 * Reads text styling from a style resource (size, color, text style, font family, shadow and
 * letter spacing) and applies it to a TextPaint. Font resolution has two stages. ensureTypeface
 * builds a fallback from the family name or family type, while getFont and fetchFont try the font
 * resource, either synchronously or through an asynchronous callback. The font and fontLoaded
 * fields are shared across these methods; once fontLoaded is true, getFont returns the stored font
 * without reloading.
 */
package textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

import ui.styleables.StyleableAttrs;

public final class TextAppearance {
    public Typeface font;
    public final int fontFamilyType;
    public final int fontResId;
    public final String fontFamilyName;
    public boolean fontLoaded = false;
    public final ColorStateList textColor;
    public float textSize = 0.0f;
    public final int textStyle;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;

    public TextAppearance(Context context, int styleResId) {
        // The numeric indices below are positions in StyleableAttrs.attrsGroupE, so they must
        // change with that array.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, StyleableAttrs.attrsGroupE);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = AttributeResolver.resolveColorStateList(context, obtainStyledAttributes, 3);
        AttributeResolver.resolveColorStateList(context, obtainStyledAttributes, 4);
        AttributeResolver.resolveColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        // An unset family type defaults to 1, which ensureTypeface maps to sans-serif.
        this.fontFamilyType = obtainStyledAttributes.getInt(1, 1);
        // Index 12 takes precedence when present; otherwise index 10 is read. The same index
        // supplies both the font resource id and the family name.
        int fontFamilyIndex = 12;
        if (!obtainStyledAttributes.hasValue(12)) {
            fontFamilyIndex = 10;
        }
        this.fontResId = obtainStyledAttributes.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(fontFamilyIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = AttributeResolver.resolveColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(styleResId, StyleableAttrs.attrsGroupU);
        // Recording whether letter spacing was set lets applyTypefaceToPaint leave the paint's
        // spacing alone when the style does not define it.
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    public final void ensureTypeface() {
        // A family name takes priority. The family type chooses a generic face only when the name
        // is absent or Typeface.create returns null.
        if (this.font == null && this.fontFamilyName != null) {
            this.font = Typeface.create(this.fontFamilyName, this.textStyle);
        }
        if (this.font == null) {
            int familyType = this.fontFamilyType;
            if (familyType != 1) {
                if (familyType != 2) {
                    if (familyType != 3) {
                        this.font = Typeface.DEFAULT;
                    } else {
                        this.font = Typeface.MONOSPACE;
                    }
                } else {
                    this.font = Typeface.SERIF;
                }
            } else {
                this.font = Typeface.SANS_SERIF;
            }
            // The chosen generic face is then given textStyle; for example, type 2 with style 1
            // becomes a bold serif face.
            this.font = Typeface.create(this.font, this.textStyle);
        }
    }

    /**
     * Returns the stored font after the first call. Otherwise it tries the font resource when the
     * context is not restricted, ignores a missing or unsupported resource and logs other errors.
     * It then falls back through ensureTypeface and marks the font loaded.
     */
    public final Typeface getFont(Context context) {
        if (this.fontLoaded) {
            return this.font;
        }
        if (!context.isRestricted()) {
            try {
                Typeface loadFont = ResourcesCompat.getFont(context, this.fontResId);
                this.font = loadFont;
                if (loadFont != null) {
                    this.font = Typeface.create(loadFont, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        ensureTypeface();
        this.fontLoaded = true;
        return this.font;
    }

    /**
     * Reports immediately with synchronous true when a cached font, a zero fontResId or an earlier
     * settled load leaves fontLoaded true. Otherwise it starts an asynchronous resource load,
     * while font already holds the cached or fallback face.
     */
    public final void fetchFont(Context context, TextAppearanceFontCallback callback) {
        if (isFontAvailable(context)) {
            getFont(context);
        } else {
            ensureTypeface();
        }
        int resId = this.fontResId;
        if (resId == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            callback.onFontRetrieved(this.font, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback fontRequestCallback = new ResourcesCompat.FontCallback() {
                @Override // androidx.core.content.res.ResourcesCompat.FontCallback
                public final void onFontRetrievalFailed(final int reason) {
                    // Both success and failure set fontLoaded, so later calls use the stored font
                    // without another request.
                    TextAppearance.this.fontLoaded = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override // androidx.core.content.res.ResourcesCompat.FontCallback
                public final void onFontRetrieved(final Typeface typeface) {
                    final TextAppearance textAppearance = TextAppearance.this;
                    // The retrieved face receives textStyle before it is stored and reported with
                    // synchronous false.
                    textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
                    textAppearance.fontLoaded = true;
                    callback.onFontRetrieved(textAppearance.font, false);
                }
            };
            ThreadLocal<TypedValue> threadLocal = ResourceFontLoader.threadLocalValue;
            if (context.isRestricted()) {
                fontRequestCallback.callbackFailAsync(-4, null);
            } else {
                ResourcesCompat.getFont(context, resId, fontRequestCallback, null);
            }
        } catch (Resources.NotFoundException unused) {
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Only the resource font cache is checked: a true result needs a nonzero fontResId, an
     * unrestricted context and a font already cached for that id.
     */
    public final boolean isFontAvailable(Context context) {
        Typeface typeface = null;
        int resId = this.fontResId;
        if (resId != 0) {
            ThreadLocal<TypedValue> threadLocal = ResourceFontLoader.threadLocalValue;
            if (!context.isRestricted()) {
                typeface = ResourcesCompat.getCachedFont(context, resId);
            }
        }
        return typeface != null;
    }

    /**
     * A cached font is applied at once. Otherwise the fallback typeface is applied now, and
     * fetchFont starts with a TextPaintFontCallback that reapplies the real font to the same paint
     * if it arrives.
     */
    public final void updatePaintTypeface(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        if (isFontAvailable(context)) {
            applyTypefaceToPaint(context, textPaint, getFont(context));
            return;
        }
        ensureTypeface();
        applyTypefaceToPaint(context, textPaint, this.font);
        fetchFont(context, new TextPaintFontCallback(this, context, textPaint, callback));
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface baseTypeface) {
        Typeface targetTypeface = ApplyErrorRunnable.fromConfiguration(context.getResources().getConfiguration(), baseTypeface);
        if (targetTypeface != null) {
            baseTypeface = targetTypeface;
        }
        textPaint.setTypeface(baseTypeface);
        // Style bits that were requested but are absent from the typeface are simulated. For
        // example, textStyle 3 on a face with style 1 leaves bit 2, giving a -0.25 skew for italic
        // and no fake bold.
        int missingStyle = (~baseTypeface.getStyle()) & this.textStyle;
        textPaint.setFakeBoldText((missingStyle & 1) != 0);
        textPaint.setTextSkewX((missingStyle & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }

    public final void applyToPaint(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        updatePaintTypeface(context, textPaint, callback);
        ColorStateList colorStateList = this.textColor;
        // The color is picked for the paint's current drawable state and defaults to opaque black
        // when no text color was set. A missing shadow color gives a transparent shadow.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : -16777216);
        ColorStateList colorStateList2 = this.shadowColor;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0);
    }
}
