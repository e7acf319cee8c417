// A small replacement for the keyboard engine, written from the project's callers: the icon names keys refer to.
package com.android.inputmethod.keyboard;

/**
 * Icon ids by name. Keys carry an icon id; the app's views pick the theme drawable for it, and
 * the engine's own plain drawing shows the matching glyph from {@link #getGlyph(int)}.
 */
public final class IconSet {
    public static final int ICON_UNDEFINED = 0;
    private static final String[] NAMES = {
            null, "shift_key", "shift_key_shifted", "delete_key", "space_key", "space_key_for_number_layout",
            "enter_key", "done_key", "go_key", "search_key", "send_key", "next_key", "previous_key",
            "settings_key", "language_switch_key", "emoji_action_key", "shortcut_key",
    };
    private static final String[] GLYPHS = {
            null, "\u21e7", "\u2b06", "\u232b", "\u2423", "\u2423",
            "\u23ce", "\u2713", "\u2192", "\u2315", "\u27a4", "\u21e5", "\u21e4",
            "\u2699", "\ud83c\udf10", "\u263a", "\ud83c\udfa4",
    };

    public IconSet() {
    }

    /** The engine holds no icon drawables (the app's themes give them), so there is none for any id. */
    public android.graphics.drawable.Drawable getIconDrawable(int iconId) {
        return null;
    }

    /** The id of the named icon, or 0 for an unknown name. */
    public static int getIconId(String name) {
        for (int i = 1; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return ICON_UNDEFINED;
    }

    public static int getId(String name) {
        return getIconId(name);
    }

    public static String getIconName(int iconId) {
        return iconId > 0 && iconId < NAMES.length ? NAMES[iconId] : null;
    }

    public static String getGlyph(int iconId) {
        return iconId > 0 && iconId < GLYPHS.length ? GLYPHS[iconId] : null;
    }
}
