package app.sparkle;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Adds nothing to its base class.
 */
public final class SparkleSpanSizeLookup extends GridLayoutManager.c_2 {
}
