package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span-size lookup set on the effects grid; it adds no overrides.
 */
public final class EffectSpanSizeLookup  extends GridLayoutManager.c_2 {
}
