/*
 * Draws the text several times in one onDraw by reconfiguring the TextView's own paint, shadow
 * layer and text colour between passes of super.onDraw. Shadows are kept as parallel lists of
 * {radius, dx, dy} arrays and colours, filled by the two add methods and drawn in insertion order.
 * While drawing, invalidate and requestLayout are swallowed, so the temporary colour and shadow
 * changes do not schedule another draw.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A TextView that draws its text with outer shadows, an outline (strokeWidth and strokeColor, no
 * outline while strokeWidth is 0) and inner shadows, in that order, under and over the plain
 * text. A shadow of radius 0 draws nothing.
 */
public class MagicTextView extends TextView {
    public float strokeWidth;
    public int strokeColor;
    /**
     * Entry i of each shadow list pairs with entry i of its colour list.
     */
    private final ArrayList<float[]> outerShadows = new ArrayList<>();
    private final ArrayList<float[]> innerShadows = new ArrayList<>();
    private final ArrayList<Integer> outerColors = new ArrayList<>();
    private final ArrayList<Integer> innerColors = new ArrayList<>();
    // While drawing, the text colour is swapped; that must not start another layout or draw.
    private boolean frozen;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOuterShadow(int color, float radius, float dx, float dy) {
        outerShadows.add(new float[]{radius, dx, dy});
        outerColors.add(color);
    }

    public void addInnerShadow(int color, float radius, float dx, float dy) {
        innerShadows.add(new float[]{radius, dx, dy});
        innerColors.add(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int textColor = getCurrentTextColor();
        Paint paint = getPaint();
        frozen = true;
        for (int i = 0; i < outerShadows.size(); i++) {
            float[] shadow = outerShadows.get(i);
            if (shadow[0] > 0) {
                setShadowLayer(shadow[0], shadow[1], shadow[2], outerColors.get(i));
                super.onDraw(canvas);
            }
        }
        // Clears the last outer shadow, so the outline and the plain text are drawn without it.
        setShadowLayer(0, 0, 0, 0);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            // Restores fill style and the saved colour before the plain pass. The stroke width
            // stays on the paint but has no effect under FILL.
            setTextColor(textColor);
        }
        super.onDraw(canvas);
        for (int i = 0; i < innerShadows.size(); i++) {
            float[] shadow = innerShadows.get(i);
            if (shadow[0] > 0) {
                // Each inner shadow gets its own offscreen layer. The text is drawn first, then a
                // blurred, shadow-coloured copy is drawn shifted with SRC_ATOP. SRC_ATOP keeps
                // only the pixels that land on text already in the layer, so the shadow shows
                // inside the glyphs.
                int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
                super.onDraw(canvas);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                paint.setMaskFilter(new BlurMaskFilter(shadow[0], BlurMaskFilter.Blur.NORMAL));
                setTextColor(innerColors.get(i));
                canvas.translate(shadow[1], shadow[2]);
                super.onDraw(canvas);
                // Restoring the layer composites it onto the canvas and also undoes the translate.
                canvas.restoreToCount(layer);
                // The paint is shared with every later pass, so the transfer mode, blur and colour
                // are reset before the next shadow and the next draw.
                paint.setXfermode(null);
                paint.setMaskFilter(null);
                setTextColor(textColor);
            }
        }
        frozen = false;
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }

    @Override
    public void requestLayout() {
        if (!frozen) {
            super.requestLayout();
        }
    }
}
