/*
 * Draws a keyboard's keys onto a canvas: each key's background, label, hint, icon and optional
 * more-keys hint, using one shared Paint and one shared KeyDrawParams. invalidateKey records keys
 * in dirtyKeys and invalidates their rectangles. onDraw then either draws straight onto a
 * hardware-accelerated canvas or redraws into a cached ARGB bitmap and copies that to the screen.
 * drawKeyboard repaints only the dirty keys on a software canvas when no full redraw is pending,
 * otherwise every key, and then clears dirtyKeys and needsFullRedraw. setKeyboard and
 * setKeyboardTheme replace the keyboard and the key background drawables; subclasses supply
 * drawOverlay, which runs before the keys are painted.
 */
package app.keyboard.events;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.android.inputmethod.latin.utils.TypefaceUtils;

import com.android.inputmethod.keyboard.IconSet;
import com.android.inputmethod.keyboard.Key;
import com.android.inputmethod.keyboard.KeyDrawParams;
import com.android.inputmethod.keyboard.KeyTextStyle;
import com.android.inputmethod.keyboard.Keyboard;

import jack.martin.mykeyboard.myphotokeyboard.ResourceIds;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.KeyboardThemeStyle;

import java.util.HashSet;
import java.util.List;

public abstract class KeyboardView extends View {
    /**
     * Shared by every drawKey call and changed per key, so each drawing step sets the typeface,
     * size, color, alignment and shadow it needs instead of relying on earlier state.
     */
    public final Paint paint;
    public final float iconScale;
    public final float hintInset;
    public final float hintOffsetY;
    public final float hintMargin;
    public final String hintText;
    /**
     * Flag bits from the key attributes, ORed with each key's labelFlags in drawKey.
     */
    public final int drawFlags;
    public final Paint.FontMetrics fontMetrics;
    public final float shadowRadius;
    public final KeyTextStyle textStyle;
    /**
     * Filled from the highlight drawable's padding; a stretched key background reaches this far
     * past the key on each side.
     */
    public final Rect padding;
    public final float verticalCorrection;
    /**
     * Draw params for keys without their own text style; resized in setKeyboard.
     */
    public final KeyDrawParams keyDrawParams;
    public Drawable keyBackground;
    public KeyboardThemeStyle theme;
    public Keyboard keyboard;
    public StateListDrawable defaultBackground;
    public StateListDrawable stateBackground;
    /**
     * Keys waiting for a partial repaint; cleared after every drawKeyboard run.
     */
    public final HashSet<Key> dirtyKeys;
    public final Canvas bufferCanvas;
    public final Rect dirtyRect;
    /**
     * Set when the whole keyboard must be repainted, as after setKeyboard or a new buffer; cleared
     * at the end of drawKeyboard.
     */
    public boolean needsFullRedraw;
    /**
     * Offscreen copy of the keyboard for non-accelerated canvases; null before the first software
     * draw and after detaching.
     */
    public Bitmap buffer;

    /**
     * Delegates with a fixed default style attribute, which also serves as defStyleAttr when the
     * attributes are read.
     */
    public KeyboardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 2130969421);
    }

    /**
     * Skipped while a full redraw is pending because the whole view is repainted then.
     */
    public final void invalidateKey(Key key) {
        if (needsFullRedraw || key == null) {
            return;
        }
        dirtyKeys.add(key);
        // Invalidation is in view coordinates, so the key position is shifted by the view padding;
        // e.g. padding 8,4 and a 90x120 key at 100,50 invalidate (108,54)-(198,174).
        int paddingLeft = getPaddingLeft() + key.x;
        int paddingTop = getPaddingTop() + key.y;
        invalidate(paddingLeft, paddingTop, paddingLeft + key.width, paddingTop + key.height);
    }

    public final void drawKey(Key key, Canvas canvas, Paint paint) {
        int keyX = key.x;
        Key.KeyIconInfo keyIconInfo = key.iconInfo;
        // Icon keys shift the drawing origin by the icon's left visual inset; all later
        // coordinates here are relative to this translated origin.
        int drawX = keyIconInfo != null ? keyX + keyIconInfo.visualInsetsLeft : keyX;
        int keyY = key.y;
        // Undone at the end of the method, so every branch below must fall through to that reverse
        // translation rather than return.
        canvas.translate(drawX, keyY);
        KeyDrawParams keyDrawParams = this.keyDrawParams;
        int keyHeight = key.height;
        KeyTextStyle keyTextStyle = key.textStyle;
        if (keyTextStyle != null) {
            // Keys with their own text style draw with an adjusted copy of the shared params
            KeyDrawParams copy = new KeyDrawParams(0);
            copy.typeface = Typeface.DEFAULT;
            copy.typeface = keyDrawParams.typeface;
            copy.letterSize = keyDrawParams.letterSize;
            copy.labelSize = keyDrawParams.labelSize;
            copy.largeLetterSize = keyDrawParams.largeLetterSize;
            copy.hintLetterSize = keyDrawParams.hintLetterSize;
            copy.shiftedLetterHintSize = keyDrawParams.shiftedLetterHintSize;
            copy.hintLabelSize = keyDrawParams.hintLabelSize;
            copy.previewTextSize = keyDrawParams.previewTextSize;
            copy.textColor = keyDrawParams.textColor;
            copy.textInactivatedColor = keyDrawParams.textInactivatedColor;
            copy.textShadowColor = keyDrawParams.textShadowColor;
            copy.functionalTextColor = keyDrawParams.functionalTextColor;
            copy.hintLetterColor = keyDrawParams.hintLetterColor;
            copy.hintLabelColor = keyDrawParams.hintLabelColor;
            copy.shiftedLetterHintInactivatedColor = keyDrawParams.shiftedLetterHintInactivatedColor;
            copy.shiftedLetterHintActivatedColor = keyDrawParams.shiftedLetterHintActivatedColor;
            copy.previewTextColor = keyDrawParams.previewTextColor;
            copy.hintLabelVerticalAdjustment = keyDrawParams.hintLabelVerticalAdjustment;
            copy.labelOffCenterRatio = keyDrawParams.labelOffCenterRatio;
            copy.hintLabelOffCenterRatio = keyDrawParams.hintLabelOffCenterRatio;
            copy.animAlpha = keyDrawParams.animAlpha;
            // Only the copy is fitted to this key's height and style, so the shared params keep
            // serving other keys.
            copy.updateParams(keyHeight, keyTextStyle);
            keyDrawParams = copy;
        }
        // Forces full opacity; for a key without its own style this writes into the shared params.
        keyDrawParams.animAlpha = 255;
        // Spacer keys skip the background but still go through the label, hint and icon steps.
        boolean z = key instanceof Key.Spacer;
        int defaultFlags = this.drawFlags;
        int labelFlags = key.labelFlags;
        if (!z) {
            Drawable drawableL = key.selectBackgroundDrawable(this.defaultBackground, this.keyBackground, this.stateBackground);
            boolean zIsNinePatchDrawable = drawableL.getCurrent() instanceof NinePatchDrawable;
            int drawWidth = key.getDrawWidth();
            int backgroundWidth;
            int backgroundHeight;
            int backgroundX;
            int backgroundY;
            // Unless bit 1048576 is set in the view or key flags without the key's bit 262144, the
            // background covers the key plus the drawable padding; e.g. padding 4,3,4,5 on a
            // 100x50 key gives 108x58 drawn at (-4,-3).
            if (((defaultFlags | labelFlags) & 1048576) == 0 || (labelFlags & 262144) != 0) {
                Rect rect = this.padding;
                int bottom = rect.bottom + keyHeight;
                int top = rect.top;
                int left = rect.left;
                backgroundY = -top;
                backgroundWidth = rect.right + (drawWidth + left);
                backgroundX = -left;
                backgroundHeight = bottom + top;
            } else {
                // Otherwise the drawable keeps its aspect ratio, scaled to fit and centered; e.g.
                // 40x40 in a 100x50 key scales by min(2.5, 1.25) = 1.25 to 50x50 at (25, 0).
                float intrinsicWidth = drawableL.getIntrinsicWidth();
                float intrinsicHeight = drawableL.getIntrinsicHeight();
                float fMin = Math.min(drawWidth / intrinsicWidth, keyHeight / intrinsicHeight);
                backgroundWidth = (int) (intrinsicWidth * fMin);
                backgroundHeight = (int) (intrinsicHeight * fMin);
                backgroundX = (drawWidth - backgroundWidth) / 2;
                backgroundY = (keyHeight - backgroundHeight) / 2;
            }
            Rect bounds = drawableL.getBounds();
            // Bounds always start at 0,0, so comparing right and bottom detects a size change;
            // they are reset only then.
            if (backgroundWidth != bounds.right || backgroundHeight != bounds.bottom) {
                drawableL.setBounds(0, 0, backgroundWidth, backgroundHeight);
            }
            canvas.translate(backgroundX, backgroundY);
            drawableL.draw(canvas);
            canvas.translate(-backgroundX, -backgroundY);
        }
        int drawWidth = key.getDrawWidth();
        float keyWidth = drawWidth;
        float labelX = keyWidth * 0.5f;
        float keyHeightF = keyHeight;
        float centerY = keyHeightF * 0.5f;
        Keyboard keyboard = this.getKeyboard();
        boolean alignIconToBottom = (labelFlags & 4) != 0;
        // Icons for the named keys come from the theme; the emoji key and all other icons come
        // from the keyboard's icon set.
        int shiftIconId = IconSet.getIconId("shift_key");
        int iconId = key.iconId;
        Drawable drawableA;
        if (iconId == shiftIconId) {
            drawableA = theme.buttonDrawables.normalDrawable;
        } else if (iconId == IconSet.getIconId("shift_key_shifted")) {
            int elementId = keyboard.id.elementId;
            // The shifted-shift icon uses the pressed drawable only for keyboard element ids 3 and
            // 4, and the disabled drawable otherwise.
            if (elementId != 4 && elementId != 3) {
                drawableA = theme.buttonDrawables.disabledDrawable;
            } else {
                drawableA = theme.buttonDrawables.pressedDrawable;
            }
        } else if (iconId == IconSet.getIconId("delete_key")) {
            drawableA = theme.backgroundDrawable;
        } else if (iconId != IconSet.getIconId("space_key") && iconId != IconSet.getIconId("space_key_for_number_layout")) {
            if (iconId == IconSet.getIconId("done_key")) {
                drawableA = theme.backgroundDrawables.background;
            } else if (iconId == IconSet.getIconId("search_key")) {
                drawableA = theme.backgroundDrawables.rightDrawable;
            } else if (iconId == IconSet.getIconId("go_key")) {
                drawableA = theme.backgroundDrawables.bottomDrawable;
            } else if (iconId == IconSet.getIconId("send_key")) {
                drawableA = theme.backgroundDrawables.centerDrawable;
            } else if (iconId == IconSet.getIconId("next_key")) {
                drawableA = theme.backgroundDrawables.leftDrawable;
            } else if (iconId == IconSet.getIconId("enter_key")) {
                drawableA = theme.backgroundDrawables.topDrawable;
            } else if (iconId == IconSet.getIconId("emoji_action_key")) {
                IconSet iconSet = keyboard.iconSet;
                int alpha = keyDrawParams.animAlpha;
                Key.KeyIconInfo iconInfo = key.iconInfo;
                // Disabled keys show their disabled icon id, or id 0 when the key has no icon
                // info; a null drawable from the set just skips the alpha step.
                int disabledIconId = iconInfo != null ? iconInfo.disabledIconId : 0;
                drawableA = iconSet.getIconDrawable(key.enabled ? key.iconId : disabledIconId);
                if (drawableA != null) {
                    drawableA.setAlpha(alpha);
                }
                // The emoji icon is tinted with the theme's icon color and kept vertically centered
                IconTint.apply(drawableA, theme.textColors.disabledTextColor.getDefaultColor());
                alignIconToBottom = false;
            } else if (keyboard == null) {
                drawableA = null;
            } else {
                IconSet iconSet = keyboard.iconSet;
                int alpha = keyDrawParams.animAlpha;
                Key.KeyIconInfo iconInfo = key.iconInfo;
                int disabledIconId = iconInfo != null ? iconInfo.disabledIconId : 0;
                drawableA = iconSet.getIconDrawable(key.enabled ? key.iconId : disabledIconId);
                if (drawableA != null) {
                    drawableA.setAlpha(alpha);
                }
            }
        } else {
            drawableA = theme.iconDrawable;
        }
        String label = key.label;
        float baseline;
        if (label != null) {
            // Bits 16 and 32 of labelFlags pick the typeface: 16 alone gives DEFAULT, 32 alone
            // MONOSPACE, and neither or both fall back to the params typeface.
            int i_17 = key.labelFlags & 48;
            paint.setTypeface(i_17 != 16 ? i_17 != 32 ? keyDrawParams.typeface : Typeface.MONOSPACE : Typeface.DEFAULT);
            paint.setTextSize(key.selectTextSize(keyDrawParams));
            float fC = TypefaceUtils.c(paint);
            float fB = TypefaceUtils.b(TypefaceUtils.a, paint);
            // The baseline sits half of TypefaceUtils.c(paint) below the key's vertical center.
            baseline = (fC / 2.0f) + centerY;
            if ((labelFlags & 8) != 0) {
                // Bit 8 draws the label left-aligned, starting labelOffCenterRatio × TypefaceUtils.b width
                // right of center.
                labelX += keyDrawParams.labelOffCenterRatio * fB;
                paint.setTextAlign(Paint.Align.LEFT);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
            }
            if ((labelFlags & 16384) != 0) {
                // Shrink the label so it fits into 90% of the key width
                float maxWidth = 0.9f * keyWidth;
                Rect textBounds = TypefaceUtils.c;
                float labelWidth;
                // textBounds is a static Rect reused across calls, so the measure and the width
                // read happen under its lock.
                synchronized (textBounds) {
                    paint.getTextBounds(label, 0, label.length(), textBounds);
                    labelWidth = textBounds.width();
                }
                // A label narrower than the limit keeps scale 1; e.g. a 100 px key gives a 90 px
                // limit, and a 120 px label gets 0.75. A zero-width label gives an infinite ratio,
                // which min also caps at 1.
                float scale = Math.min(1.0f, maxWidth / labelWidth);
                // With both 16384 and 32768 set the text size shrinks (40 px becomes 30 at 0.75);
                // with 16384 alone the glyphs are squeezed horizontally instead.
                if ((labelFlags & 49152) == 49152) {
                    paint.setTextSize(paint.getTextSize() * scale);
                } else {
                    paint.setTextScaleX(scale);
                }
            }
            if (key.enabled) {
                // Enabled labels use the functional color for bit 524288, the inactivated color
                // while the shifted letter is activated, and textColor otherwise; a shadow appears
                // only for a positive shadowRadius, so the -1 default disables it.
                paint.setColor((key.labelFlags & 524288) != 0 ? keyDrawParams.functionalTextColor
                        : key.isShiftedLetterActivated() ? keyDrawParams.textInactivatedColor : keyDrawParams.textColor);
                float f7 = this.shadowRadius;
                if (f7 > 0.0f) {
                    paint.setShadowLayer(f7, 0.0f, 0.0f, keyDrawParams.textShadowColor);
                } else {
                    paint.clearShadowLayer();
                }
            } else {
                // Disabled keys get color 0, which is fully transparent, so the label is drawn
                // invisibly.
                paint.setColor(0);
                paint.clearShadowLayer();
            }
            int i_18 = keyDrawParams.animAlpha;
            int color = paint.getColor();
            // Scales the paint alpha by animAlpha; with animAlpha at 255 the alpha is unchanged,
            // e.g. (255 × 200) / 255 = 200.
            paint.setARGB((i_18 * paint.getAlpha()) / 255, Color.red(color), Color.green(color), Color.blue(color));
            canvas.drawText(label, 0, label.length(), labelX, baseline, paint);
            // Shadow and horizontal scale are reset because the paint is reused for the hint and
            // for later keys.
            paint.clearShadowLayer();
            paint.setTextScaleX(1.0f);
        } else {
            baseline = centerY;
        }
        float f7 = this.hintInset;
        String str2 = key.hintLabel;
        if (str2 != null) {
            // Bit 2048 marks a hint label with its own size and color; otherwise a shifted-letter
            // hint uses the activated or inactivated shifted colors, and a plain hint letter uses
            // the hint letter size and color.
            paint.setTextSize((key.labelFlags & 2048) != 0 ? keyDrawParams.hintLabelSize
                    : key.hasShiftedLetterHint() ? keyDrawParams.shiftedLetterHintSize : keyDrawParams.hintLetterSize);
            paint.setColor((key.labelFlags & 2048) != 0 ? keyDrawParams.hintLabelColor
                    : !key.hasShiftedLetterHint() ? keyDrawParams.hintLetterColor
                    : key.isShiftedLetterActivated() ? keyDrawParams.shiftedLetterHintActivatedColor
                    : keyDrawParams.shiftedLetterHintInactivatedColor);
            int i_19 = keyDrawParams.animAlpha;
            int color = paint.getColor();
            paint.setARGB((paint.getAlpha() * i_19) / 255, Color.red(color), Color.green(color), Color.blue(color));
            float fC2 = TypefaceUtils.c(paint);
            float fB2 = TypefaceUtils.b(TypefaceUtils.a, paint);
            float f8;
            // Hint labels are right-aligned at the draw width minus fB2; their baseline is
            // re-centered unless bit 2 is set in the combined flags, which keeps the label's
            // baseline or, with no label, the center.
            if ((key.labelFlags & 2048) != 0) {
                f8 = key.getDrawWidth() - fB2;
                if (((defaultFlags | labelFlags) & 2) == 0) {
                    baseline = (fC2 / 2.0f) + centerY;
                }
                paint.setTextAlign(Paint.Align.RIGHT);
            } else if (key.hasShiftedLetterHint()) {
                // Shifted-letter hints are centered hintMargin plus half of fB2 from the right
                // edge, with the baseline at -top so the glyph tops touch the key's top edge;
                // fontMetrics is refilled on each call.
                f8 = keyWidth - this.hintMargin - (fB2 / 2.0f);
                Paint.FontMetrics fontMetrics = this.fontMetrics;
                paint.getFontMetrics(fontMetrics);
                baseline = -fontMetrics.top;
                paint.setTextAlign(Paint.Align.CENTER);
            } else {
                // Plain hint letters are centered half the wider of the reference and measured
                // widths inside the right inset; e.g. key width 100, inset 5, widths 12 and 8 give
                // x = 95 - 6 = 89, with the baseline at the ascent plus 5.
                float hintRight = keyWidth - f7;
                float referenceWidth = TypefaceUtils.b(TypefaceUtils.b, paint);
                Rect textBounds = TypefaceUtils.c;
                float hintWidth;
                synchronized (textBounds) {
                    paint.getTextBounds(str2, 0, str2.length(), textBounds);
                    hintWidth = textBounds.width();
                }
                f8 = hintRight - (Math.max(referenceWidth, hintWidth) / 2.0f);
                baseline = -paint.ascent() + f7;
                paint.setTextAlign(Paint.Align.CENTER);
            }
            // The vertical adjustment is a multiple of TypefaceUtils.c(paint2): 0.5 × 20 moves the hint 10
            // px down.
            canvas.drawText(str2, 0, str2.length(), f8, (keyDrawParams.hintLabelVerticalAdjustment * fC2) + baseline, paint);
        }
        // Icons are drawn only for keys without a label.
        if (label == null && drawableA != null) {
            int iconWidth;
            // A space key (code 32) with a nine-patch icon is stretched to iconScale of the key
            // width, e.g. 200 × 0.8 = 160; other icons keep their intrinsic width, capped at the
            // draw width.
            if (key.code == 32 && (drawableA instanceof NinePatchDrawable)) {
                iconWidth = (int) (keyWidth * this.iconScale);
            } else {
                iconWidth = Math.min(drawableA.getIntrinsicWidth(), drawWidth);
            }
            int i_20 = drawableA.getIntrinsicHeight();
            // Bit 4 bottom-aligns the icon, except for the emoji key, which forces centering;
            // horizontally it is always centered, e.g. draw width 100 and icon width 60 give an
            // offset of 20.
            int i_21 = alignIconToBottom ? keyHeight - i_20 : (keyHeight - i_20) / 2;
            int i_22 = (drawWidth - iconWidth) / 2;
            canvas.translate(i_22, i_21);
            drawableA.setBounds(0, 0, iconWidth, i_20);
            drawableA.draw(canvas);
            canvas.translate(-i_22, -i_21);
        }
        // Keys with bit 512 and non-null moreKeys get the configured hintText near the
        // bottom-right corner, hintOffsetY above the bottom; an empty or absent hintText draws
        // nothing.
        if ((labelFlags & 512) != 0 && key.moreKeys != null) {
            String hintText = this.hintText;
            if (!TextUtils.isEmpty(hintText)) {
                int i_23 = key.getDrawWidth();
                paint.setTypeface(keyDrawParams.typeface);
                paint.setTextSize(keyDrawParams.hintLetterSize);
                paint.setColor(keyDrawParams.hintLabelColor);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(hintText, i_23 - f7 - (TypefaceUtils.b(TypefaceUtils.a, paint) / 2.0f), keyHeightF - this.hintOffsetY, paint);
            }
        }
        canvas.translate(-drawX, -keyY);
    }

    /**
     * With no keyboard nothing is drawn and the dirty state is kept for a later call.
     */
    public final void drawKeyboard(Canvas paramCanvas) {
        Keyboard keyboard = this.getKeyboard();
        if (keyboard == null) {
            return;
        }
        // The overlay is painted first, so the keys drawn afterwards cover it.
        this.drawOverlay(paramCanvas);
        Paint paint = this.paint;
        Drawable drawable = this.getBackground();
        // An empty dirty set means a plain invalidate, so everything is repainted.
        boolean drawAllKeys = this.needsFullRedraw || this.dirtyKeys.isEmpty();
        boolean bool1 = paramCanvas.isHardwareAccelerated();
        List<Key> list = keyboard.sortedKeys;
        // Partial repaint runs only on the software path, where the buffer bitmap keeps the old
        // pixels of untouched keys; a hardware canvas always gets every key.
        if (!drawAllKeys && !bool1) {
            for (Key key : this.dirtyKeys) {
                SparseArray<Key> keyCache = keyboard.keyCache;
                if (keyCache.indexOfValue(key) < 0) {
                    // Skip keys that no longer belong to this keyboard
                    Key found = null;
                    for (Key candidate : list) {
                        if (candidate == key) {
                            found = candidate;
                            break;
                        }
                    }
                    if (found == null) {
                        continue;
                    }
                    // A key found only in sortedKeys is added to keyCache under its code,
                    // replacing any entry with that code, so a later indexOfValue check finds it.
                    keyCache.put(found.code, found);
                }
                // The key's rectangle is cleared to transparent and the view background redrawn
                // clipped to it before the key is drawn over it; save and restore keep the clip
                // from reaching other keys.
                if (drawable != null) {
                    int left = this.getPaddingLeft() + key.x;
                    int top = this.getPaddingTop() + key.y;
                    int right = key.width + left;
                    int bottom = key.height + top;
                    Rect rect = this.dirtyRect;
                    rect.set(left, top, right, bottom);
                    paramCanvas.save();
                    paramCanvas.clipRect(rect);
                    paramCanvas.drawColor(-16777216, PorterDuff.Mode.CLEAR);
                    drawable.draw(paramCanvas);
                    paramCanvas.restore();
                }
                drawKey(key, paramCanvas, paint);
            }
        } else {
            // A full software repaint clears the whole buffer and redraws the background first; on
            // a hardware canvas the background is not drawn here.
            if (!bool1 && drawable != null) {
                paramCanvas.drawColor(-16777216, PorterDuff.Mode.CLEAR);
                drawable.draw(paramCanvas);
            }
            for (Key key : list) {
                drawKey(key, paramCanvas, paint);
            }
        }
        this.dirtyKeys.clear();
        this.needsFullRedraw = false;
    }

    public KeyDrawParams getKeyDrawParams() {
        return keyDrawParams;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public float getVerticalCorrection() {
        return verticalCorrection;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is detached from the canvas before it is recycled, and buffer is nulled so
        // the next software onDraw allocates a new one.
        Canvas canvas = this.bufferCanvas;
        canvas.setBitmap(null);
        canvas.setMatrix(null);
        Bitmap bitmap = this.buffer;
        if (bitmap != null) {
            bitmap.recycle();
            this.buffer = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // Accelerated canvases are drawn directly on every frame, with no buffer.
        if (canvas.isHardwareAccelerated()) {
            drawKeyboard(canvas);
            return;
        }
        // The buffer is redrawn only when something changed or no buffer exists; otherwise the
        // cached pixels are copied as they are.
        if (this.needsFullRedraw || !this.dirtyKeys.isEmpty() || this.buffer == null) {
            int width = this.getWidth();
            int height = this.getHeight();
            Canvas canvas2 = this.bufferCanvas;
            // A zero width or height skips allocation, since createBitmap rejects sizes that are
            // not positive.
            if (!(width == 0 || height == 0)) {
                Bitmap bitmap = this.buffer;
                // A missing buffer or a changed view size reallocates it; the new bitmap is blank,
                // so needsFullRedraw forces every key to be painted.
                if (bitmap == null || bitmap.getWidth() != width || this.buffer.getHeight() != height) {
                    canvas2.setBitmap(null);
                    canvas2.setMatrix(null);
                    Bitmap bitmap2 = this.buffer;
                    if (bitmap2 != null) {
                        bitmap2.recycle();
                        this.buffer = null;
                    }
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    this.buffer = bitmapCreateBitmap;
                    this.needsFullRedraw = true;
                    canvas2.setBitmap(bitmapCreateBitmap);
                }
            }
            drawKeyboard(canvas2);
        }
        canvas.drawBitmap(this.buffer, 0.0f, 0.0f, (Paint) null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // With a keyboard the measure specs are not consulted: the size is the keyboard's
            // occupied area plus padding, e.g. 1080x600 with 10 px top and bottom padding gives
            // 1080x620.
            int width = getPaddingLeft() + keyboard.occupiedWidth + getPaddingRight();
            int height = getPaddingTop() + keyboard.occupiedHeight + getPaddingBottom();
            setMeasuredDimension(width, height);
        }
    }

    public void setKeyboard(Keyboard keyboard2) {
        this.keyboard = keyboard2;
        // Key text is sized for the most common key height minus the vertical gap, e.g. 160 - 10 =
        // 150, applying the view's style first and then the keyboard's; keyboard2 must be
        // non-null, as it is read at once.
        int i = keyboard2.mostCommonKeyHeight - keyboard2.verticalGap;
        KeyTextStyle keyTextStyle = this.textStyle;
        KeyDrawParams keyDrawParams2 = this.keyDrawParams;
        keyDrawParams2.updateParams(i, keyTextStyle);
        keyDrawParams2.updateParams(i, keyboard2.keyTextStyle);
        // A new keyboard drops pending dirty keys, forces a full redraw and requests layout
        // because the occupied size may change.
        this.dirtyKeys.clear();
        this.needsFullRedraw = true;
        this.invalidate();
        this.requestLayout();
    }

    public void setKeyboardTheme(KeyboardThemeStyle keyboardThemeStyle) {
        this.theme = keyboardThemeStyle;
        this.defaultBackground = this.theme.keyDrawables.keyHighlightStateDrawable;
        // Its padding is copied into padding for stretched backgrounds, and keyBackground falls
        // back to it when the theme has no state drawable.
        this.defaultBackground.getPadding(this.padding);
        StateListDrawable stateListDrawable = this.theme.keyDrawables.keyStateDrawable;
        this.keyBackground = stateListDrawable != null ? stateListDrawable : this.defaultBackground;
        this.stateBackground = stateListDrawable;
        invalidate();
    }

    public KeyboardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The objects drawKey uses are created before the theme is read, since padding must exist
        // for getPadding.
        this.paint = new Paint();
        this.fontMetrics = new Paint.FontMetrics();
        this.padding = new Rect();
        this.keyDrawParams = new KeyDrawParams();
        this.dirtyKeys = new HashSet<>();
        this.bufferCanvas = new Canvas();
        this.dirtyRect = new Rect();
        // Attributes come from the layout, the given default style attribute and a fixed default
        // style resource; each TypedArray is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, jack.martin.mykeyboard.myphotokeyboard.R.styleable.KeyboardViewAttrs, i, 2132017521);
        this.theme = ThemeManager.getInstance().getCurrentTheme();
        this.defaultBackground = this.theme.keyDrawables.keyHighlightStateDrawable;
        this.defaultBackground.getPadding(this.padding);
        StateListDrawable stateListDrawable = this.theme.keyDrawables.keyStateDrawable;
        this.keyBackground = stateListDrawable != null ? stateListDrawable : this.defaultBackground;
        this.stateBackground = stateListDrawable;
        // Defaults: icon scale 1, no hint inset or offsets, shadowRadius -1, which disables
        // shadows, and no vertical correction.
        this.iconScale = typedArray.getFloat(8, 1.0f);
        this.hintInset = typedArray.getDimension(2, 0.0f);
        this.hintText = typedArray.getString(3);
        this.hintOffsetY = typedArray.getDimension(4, 0.0f);
        this.hintMargin = typedArray.getDimension(5, 0.0f);
        this.shadowRadius = typedArray.getFloat(6, -1.0f);
        this.verticalCorrection = typedArray.getDimension(12, 0.0f);
        typedArray.recycle();
        TypedArray typedArray2 = context.obtainStyledAttributes(attributeSet, jack.martin.mykeyboard.myphotokeyboard.R.styleable.KeyAttrs, i, 2132017521);
        // drawFlags defaults to 0, leaving only each key's own label flags in effect.
        this.drawFlags = typedArray2.getInt(13, 0);
        this.textStyle = KeyTextStyle.newInstance(typedArray2);
        typedArray2.recycle();
        this.paint.setAntiAlias(true);
    }

    /**
     * Called at the start of drawKeyboard on whichever canvas is in use, buffer or hardware,
     * before any key is painted.
     */
    public abstract void drawOverlay(Canvas canvas);
}
