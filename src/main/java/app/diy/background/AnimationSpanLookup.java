package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Installed on the animation grid's layout manager and declares no members of its own.
 */
public final class AnimationSpanLookup extends GridLayoutManager.c_2 {
}
