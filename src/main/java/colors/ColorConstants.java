package colors;

import org.andengine.util.color.Color;

/**
 * Colours shared by the scenes.
 */
public final class ColorConstants {
    /** A scene's background before anything sets it: opaque black. */
    public static final Color DEFAULT_BACKGROUND = new Color(0.0f, 0.0f, 0.0f, 1.0f);
}
