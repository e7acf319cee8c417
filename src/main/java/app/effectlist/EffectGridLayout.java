package app.effectlist;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Subclass of GridLayoutManager.c_2 that adds no members of its own.
 */
public final class EffectGridLayout extends GridLayoutManager.c_2 {
}
