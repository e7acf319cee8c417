/*
 * Turns an integer position into a colour by blending linearly between evenly spaced seeds. It
 * draws a gradient bar with a thumb filled by that colour and maps touches back to positions.
 * Touches write position directly and report it. Setters clamp it, redraw, and report through
 * notifyFromSetter, which holds ignoreChanges up during the call so a listener can tell
 * code-driven changes from the user's.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar: the colour seeds are spread evenly from left to right, and the thumb's
 * position (0 to maxPosition) picks the colour between them. Every change of position, by touch or
 * by a setter, is reported to the ColorChangeListener as (position, colour).
 */
public class AppColorSeekBar extends View {
    /**
     * setColorSeeds keeps the current seeds when the resource is empty, so this array never
     * becomes empty through it; getColorAt relies on colorSeeds[0].
     */
    public int[] colorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    /**
     * Positions run from 0 to this value. At 0 or below, every position gives the first seed.
     */
    public int maxPosition = 100;
    public int position;
    /**
     * These are pixel sizes, converted from dp in the constructor and in the setters.
     */
    public float barHeight, thumbHeight, barMargin;
    /** True while the finger moves the thumb; false for the report on release and for setters. */
    public boolean dragging;
    /** True while a setter (not the user) reports the change. */
    public boolean ignoreChanges;
    public ColorChangeListener listener;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barRect = new RectF();

    public AppColorSeekBar(Context context) {
        this(context, null);
    }

    public AppColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(3.0f);
        thumbHeight = dp(20.0f);
        barMargin = dp(10.0f);
    }

    public interface ColorChangeListener {
        void onColorChanged(int position, int color);
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    /** Reads the seeds from an array resource of colours. */
    public void setColorSeeds(int arrayResId) {
        TypedArray array = getContext().getResources().obtainTypedArray(arrayResId);
        int[] seeds = new int[array.length()];
        for (int i = 0; i < seeds.length; i++) {
            // Black is the fallback for an entry that is not defined.
            seeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        if (seeds.length > 0) {
            colorSeeds = seeds;
        }
        invalidate();
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    public void setColorBarPosition(int position) {
        // Clamped to 0..maxPosition, so 150 with a maximum of 100 becomes 100.
        this.position = Math.max(0, Math.min(maxPosition, position));
        invalidate();
        notifyFromSetter();
    }

    /** Moves the thumb to the position whose colour is nearest to the given one. */
    public void setColor(int color) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        // Scans all maxPosition + 1 positions by squared RGB distance. A strict less-than means
        // ties go to the lowest position.
        for (int i = 0; i <= maxPosition; i++) {
            int c = getColorAt(i);
            long dr = Color.red(c) - Color.red(color), dg = Color.green(c) - Color.green(color), db = Color.blue(c) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        setColorBarPosition(best);
    }

    public void setBarHeight(float dp) {
        barHeight = dp(dp);
        requestLayout();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dp(dp);
        requestLayout();
    }

    public void setBarMargin(float dp) {
        barMargin = dp(dp);
        requestLayout();
    }

    public int getColorBarPosition() {
        return position;
    }

    public int getColor() {
        return getColorAt(position);
    }

    public int getColorAt(int position) {
        if (colorSeeds.length == 1 || maxPosition <= 0) {
            return colorSeeds[0];
        }
        // With 8 seeds, max 100 and position 50, unit = 0.5 × 7 = 3.5, so index 3 and fraction 0.5
        // give halfway between GREEN and CYAN.
        float unit = (float) position / maxPosition * (colorSeeds.length - 1);
        // The cap keeps index + 1 in range at the end: position 100 gives unit 7, index 6,
        // fraction 1.0, which is exactly the last seed.
        int index = Math.min((int) unit, colorSeeds.length - 2);
        float fraction = unit - index;
        int from = colorSeeds[index], to = colorSeeds[index + 1];
        return Color.rgb(mix(Color.red(from), Color.red(to), fraction), mix(Color.green(from), Color.green(to), fraction), mix(Color.blue(from), Color.blue(to), fraction));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the thumb plus a margin above and below it, while the width takes what the
        // parent offers.
        int height = (int) (thumbHeight + barMargin * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both ends are inset by half the thumb, so the thumb circle stays inside the view at 0
        // and at maxPosition.
        float left = getPaddingLeft() + thumbHeight / 2, right = getWidth() - getPaddingRight() - thumbHeight / 2;
        float centerY = getHeight() / 2f;
        barRect.set(left, centerY - barHeight / 2, right, centerY + barHeight / 2);
        // LinearGradient needs at least two colours, so a single seed is doubled.
        int[] barColors = colorSeeds.length == 1 ? new int[]{colorSeeds[0], colorSeeds[0]} : colorSeeds;
        barPaint.setShader(new LinearGradient(left, 0, right, 0, barColors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);
        // This uses the same proportion as getColorAt, so the thumb sits over its own colour on
        // the bar.
        float x = maxPosition <= 0 ? left : left + (right - left) * position / maxPosition;
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, centerY, thumbHeight / 2, thumbPaint);
        thumbPaint.setColor(getColor());
        // The result is a white ring 2 dp wide around a disc of the current colour.
        canvas.drawCircle(x, centerY, thumbHeight / 2 - dp(2.0f), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = getPaddingLeft() + thumbHeight / 2, right = getWidth() - getPaddingRight() - thumbHeight / 2;
        // Before layout, or when padding and thumb leave no track, the touch is refused.
        if (right <= left) {
            return false;
        }
        // This is the inverse of the drawing map: x at left gives 0 and x at right gives
        // maxPosition, and points past either end are clamped.
        int newPosition = Math.round((event.getX() - left) / (right - left) * maxPosition);
        position = Math.max(0, Math.min(maxPosition, newPosition));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN falls through to MOVE so a press also counts as dragging, and it stops a
                // scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                break;
            // UP, CANCEL and any other action end the drag but still report the final position.
            default:
                dragging = false;
                break;
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(position, getColor());
        }
        return true;
    }

    public void notifyFromSetter() {
        if (listener != null) {
            ignoreChanges = true;
            try {
                listener.onColorChanged(position, getColor());
            } finally {
                // Resetting in finally keeps the flag from staying set if the listener throws.
                ignoreChanges = false;
            }
        }
    }

    public static int mix(int from, int to, float fraction) {
        // Blends one channel and rounds it: mix(0, 255, 0.5) = round(127.5) = 128.
        return Math.round(from + (to - from) * fraction);
    }

    public float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
