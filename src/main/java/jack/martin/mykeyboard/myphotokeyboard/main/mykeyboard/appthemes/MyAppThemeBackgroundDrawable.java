/*
 * Drawable that wraps a primary and an optional secondary drawable and draws only one of them.
 * setBounds lays out both children according to the ScaleMode. draw chooses by orientation in
 * FILL_HEIGHT_STRETCH_WIDTH, or by closest aspect ratio in STRETCH. Alpha and color filter go to
 * both children, and opacity combines them. The primary is dereferenced without a null check, so
 * it must be set.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

public final class MyAppThemeBackgroundDrawable extends Drawable {
    public final Context context;
    public final Drawable primaryDrawable;
    public final Drawable secondaryDrawable;
    public final ScaleMode scaleMode;

    public MyAppThemeBackgroundDrawable(Context context, Drawable primaryDrawable, Drawable secondaryDrawable) {
        // STRETCH is the default scale mode.
        this(context, primaryDrawable, secondaryDrawable, ScaleMode.STRETCH);
    }

    public MyAppThemeBackgroundDrawable(Context context, Drawable primaryDrawable, Drawable secondaryDrawable, ScaleMode scaleMode) {
        this.context = context;
        this.primaryDrawable = primaryDrawable;
        this.secondaryDrawable = secondaryDrawable;
        this.scaleMode = scaleMode;
    }

    /**
     * True whenever there is no secondary, so every orientation-based choice falls back to the
     * primary.
     */
    public boolean isPortrait() {
        return secondaryDrawable == null || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Null drawables are skipped. Nine-patches, and drawables reporting -1 for either intrinsic
     * size, always fill the given bounds.
     */
    public void layoutDrawable(Drawable drawable, int left, int top, int right, int bottom) {
        if (drawable != null) {
            final float drawableWidth = drawable.getIntrinsicWidth();
            final float drawableHeight = drawable.getIntrinsicHeight();
            if (drawable instanceof NinePatchDrawable || drawableWidth == -1 || drawableHeight == -1) {
                drawable.setBounds(left, top, right, bottom);
            } else {
                // The default label falls through to STRETCH.
                switch (scaleMode) {
                    default:
                    case STRETCH:
                        drawable.setBounds(left, top, right, bottom);
                        break;
                    case FILL_HEIGHT_STRETCH_WIDTH: {
                        // Scales by the larger of the two ratios so the drawable covers the area,
                        // keeping its aspect ratio and centring it, with right and bottom as the
                        // target size. Example: right=1080, bottom=600 and a 540x600 drawable give
                        // ratios 2 and 1, so w=1080, h=1200, l=0, t=-300, and bounds become
                        // (0,-300,1080,900).
                        final float w2hRatioX = right / drawableWidth;
                        final float w2hRatioY = bottom / drawableHeight;
                        final float ratio = Math.max(w2hRatioX, w2hRatioY);
                        final int w = (int) (drawableWidth * ratio);
                        final int h = (int) (drawableHeight * ratio);
                        final int l = (right - w) / 2;
                        final int t = (bottom - h) / 2;
                        drawable.setBounds(l, t, l + w, t + h);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable drawableToDraw = primaryDrawable;
        if (secondaryDrawable != null) {
            // Secondary is drawn only in landscape.
            if (scaleMode == MyAppThemeBackgroundDrawable.ScaleMode.FILL_HEIGHT_STRETCH_WIDTH) {
                if (!isPortrait()) {
                    drawableToDraw = secondaryDrawable;
                }
            } else if (scaleMode == MyAppThemeBackgroundDrawable.ScaleMode.STRETCH) {
                // pick the drawable whose aspect ratio is closest to the bounds
                final float primaryDrawableWidth = primaryDrawable.getIntrinsicWidth();
                final float primaryDrawableHeight = primaryDrawable.getIntrinsicHeight();
                final float secondaryDrawableWidth = secondaryDrawable.getIntrinsicWidth();
                final float secondaryDrawableHeight = secondaryDrawable.getIntrinsicHeight();
                final float w = getBounds().width();
                final float h = getBounds().height();
                // Each size is divided by its shorter side so shapes compare regardless of scale,
                // and the squared distance picks the winner. Example: bounds 1080x600 give ww=1.8,
                // wh=1. A 600x1000 primary gives 1, 1.667 and metric 0.64+0.444=1.084. A 1000x600
                // secondary gives 1.667, 1 and metric 0.018, so the secondary is drawn. Ties keep
                // the primary.
                final float dp = Math.min(primaryDrawableWidth, primaryDrawableHeight);
                final float ds = Math.min(secondaryDrawableWidth, secondaryDrawableHeight);
                final float spl = Math.min(w, h);
                final float ww = w / spl;
                final float wh = h / spl;
                final float secondaryWidthDeviation = ww - secondaryDrawableWidth / ds;
                final float secondaryHeightDeviation = wh - secondaryDrawableHeight / ds;
                final float primaryWidthDeviation = ww - primaryDrawableWidth / dp;
                final float primaryHeightDeviation = wh - primaryDrawableHeight / dp;
                final float secondaryMetric = secondaryWidthDeviation * secondaryWidthDeviation + secondaryHeightDeviation * secondaryHeightDeviation;
                final float primaryMetric = primaryWidthDeviation * primaryWidthDeviation + primaryHeightDeviation * primaryHeightDeviation;
                if (secondaryMetric < primaryMetric) {
                    drawableToDraw = secondaryDrawable;
                }
            } else {
                // Reached only for a ScaleMode value that has no branch above.
                throw new IllegalStateException();
            }
        }
        // Draws nothing if the chosen drawable is null.
        if (drawableToDraw != null) {
            drawableToDraw.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // Chosen by orientation in both scale modes, not by the aspect-ratio test that draw uses
        // in STRETCH.
        return (isPortrait() ? primaryDrawable : secondaryDrawable).getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return (isPortrait() ? primaryDrawable : secondaryDrawable).getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        // resolveOpacity reports the less opaque of the two, since either may be drawn.
        return (secondaryDrawable != null) ?
                Drawable.resolveOpacity(primaryDrawable.getOpacity(), secondaryDrawable.getOpacity()) :
                primaryDrawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        primaryDrawable.setAlpha(alpha);
        if (secondaryDrawable != null) {
            secondaryDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // super runs first so getBounds() in draw sees the new area. Both children are laid out
        // because draw may pick either.
        super.setBounds(left, top, right, bottom);
        layoutDrawable(primaryDrawable, left, top, right, bottom);
        layoutDrawable(secondaryDrawable, left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        primaryDrawable.setColorFilter(colorFilter);
        if (secondaryDrawable != null) {
            secondaryDrawable.setColorFilter(colorFilter);
        }
    }

    /**
     * Any value added here also needs a branch in draw, or draw throws IllegalStateException.
     */
    public static enum ScaleMode {
        STRETCH,
        FILL_HEIGHT_STRETCH_WIDTH
    }
}
