package mathutil;

/**
 * Small float helpers for the flake collision code.
 */
public final class MathHelper {
    /**
     * Returns value unless it is zero; a zero becomes (random - center) * scale, so two flakes at
     * the same spot still get a direction to separate in.
     */
    public static float jitter(float random, float center, float scale, float value) {
        return value != 0.0f ? value : (random - center) * scale;
    }
}
