/*
 * Holds the paints, path and gradient buffers used to draw shadows. The colors are set once, and
 * the constructor sets up the paints. The gradient color and position arrays are static, so every
 * instance shares the same buffers.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/**
 * Paints, path and gradient buffers used to draw shadows.
 */
public final class ShadowPaints {
    // Shadow colors: black at decreasing alpha
    public final int ambientShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 68); // ~27% alpha
    public final int mediumShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 20); // ~8% alpha
    public final int smallShadowColor = ColorUtils.setAlphaComponent(Color.BLACK, 0); // fully transparent

    public final Paint clearPaint = new Paint();
    public final Paint ambientPaint = new Paint();

    // Buffers for gradient colors and positions
    public static final int[] ambientColors = new int[3];
    /**
     * Three stops for the three ambientColors slots. Any instance that fills these arrays
     * overwrites what other instances wrote.
     */
    public static final float[] ambientPositions = new float[] { 0f, 0.5f, 1f };

    public static final int[] spotColors = new int[4];
    /**
     * Four stops for the four spotColors slots. The first two share position 0, so the gradient
     * switches at once from the first color to the second.
     */
    public static final float[] spotPositions = new float[] { 0f, 0f, 0.5f, 1f };

    public final Path shadowPath = new Path();
    public final Paint cornerPaint;
    public final Paint edgePaint;

    public ShadowPaints() {
        ambientPaint.setColor(ambientShadowColor);
        clearPaint.setColor(0); // transparent

        // DITHER_FLAG smooths banding in gradients drawn with this paint.
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        // Copied from cornerPaint after its style is set, so it starts with the same flag and FILL
        // style. Later changes to either paint do not affect the other.
        edgePaint = new Paint(cornerPaint);
    }

}
