package prefs;

/**
 * Number helpers.
 */
public final class ColorPrefs {

    private ColorPrefs() {
    }

    /**
     * Linear transform value * multiplier / divisor + offset; (c, 9, 5, 32) turns Celsius into
     * Fahrenheit.
     */
    public static float transform(float value, float multiplier, float divisor, float offset) {
        return value * multiplier / divisor + offset;
    }
}
