package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Adds nothing to its base type. It is installed on the animated grid's layout manager.
 */
public final class AnimatedSpanLookup extends GridLayoutManager.c_2 {
}
