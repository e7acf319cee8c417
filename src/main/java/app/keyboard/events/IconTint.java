package app.keyboard.events;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Tints a key icon in one colour, keeping its shape (the icon's alpha).
 */
public final class IconTint {
    private IconTint() {
    }

    public static void apply(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
