package drawables;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/** Picks single states out of a key's StateListDrawable. */
public final class StateDrawables {

    private StateDrawables() {
    }

    /** The drawable the list shows when the key is not pressed. */
    public static Drawable unpressed(StateListDrawable drawable) {
        int index = drawable.findStateDrawableIndex(new int[0]);
        return index < 0 ? drawable.getCurrent() : drawable.getStateDrawable(index);
    }
}
