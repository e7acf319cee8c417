package app.diy.background;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Installed on the sparkle grid's layout manager and declares no members of its own.
 */
public final class SparkleSpanLookup extends GridLayoutManager.c_2 {
}
