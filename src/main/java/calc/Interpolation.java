package calc;

/**
 * Linear interpolation between two values by a fraction (0 gives the first, 1 the second).
 */
public final class Interpolation {
    private Interpolation() {
    }

    public static float interpolate(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    public static int interpolateInt(float fraction, int from, int to) {
        return Math.round(from + (to - from) * fraction);
    }
}
