package app.themes;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Declares no members, so all span sizing comes from its superclass.
 */
public final class ThemeSpanSizeLookup extends GridLayoutManager.c_2 {
}
