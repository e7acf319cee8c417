package app.anim;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Shared interpolators and interpolation helpers.
 */
public final class AnimationUtils2 {

    /**
     * These are static instances, so every caller shares the same interpolator object.
     */
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    /**
     * Used by {@link MotionSpec} in place of an AccelerateInterpolator.
     */
    public static final FastOutLinearInInterpolator accelerateInterpolator = new FastOutLinearInInterpolator();

    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Used by {@link MotionSpec} in place of an AccelerateDecelerateInterpolator or a missing one.
     */
    public static final FastOutSlowInInterpolator accelerateDecelerateInterpolator = new FastOutSlowInInterpolator();

    /**
     * Used by {@link MotionSpec} in place of a DecelerateInterpolator.
     */
    public static final LinearOutSlowInInterpolator fastOutSlowInInterpolator = new LinearOutSlowInInterpolator();

    /**
     * Linear interpolate between a and b with parameter t.
     */
    public static float lerp(float a, float b, float t) {
        return (b - a) * t + a;
    }

    /**
     * Maps a value from its domain starting at {@code domainStart} and ending at {@code domainEnd}
     * to a value in range starting at {@code rangeStart} and ending at {@code rangeEnd}. Values
     * outside the domain are clamped to the range ends.
     *
     * @param rangeStart the value returned at or below {@code domainStart}
     * @param rangeEnd the value returned at or above {@code domainEnd}
     * @param domainStart the start of the domain of argument value
     * @param domainEnd the end of the domain of argument value
     * @param value Value to be mapped from its domain to its range
     * @return Value in the range that represent the given value in its domain
     */
    public static float mapRange(float rangeStart,
                                 float rangeEnd,
                                 float domainStart,
                                 float domainEnd,
                                 float value) {
        // out of range!
        if (value < domainStart) {
            return rangeStart;
        } else if (value > domainEnd) {
            return rangeEnd;
        }
        // t is the value's position in the domain. For example, value 15 in domain 10..20 gives t
        // = 0.5. With equal domain ends and value on them, t is 0/0, which is NaN.
        return lerp(rangeStart, rangeEnd, (value - domainStart) / (domainEnd - domainStart));
    }

    /**
     * Linear interpolate between min and max with parameter t, rounded to an int.
     */
    public static int lerpInt(float t, int min, int max) {
        // t is not clamped, so t outside 0..1 lands beyond min or max. For example, t = 0.25, min
        // 0 and max 10 gives round(2.5) = 3.
        return Math.round(t * (max - min)) + min;
    }
}
