package app.keyboard.themecolor;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Has no members. Like ColorSpanSizeLookup, it inherits GridLayoutManager.c_2 unchanged.
 */
public final class FontColorSpanSizeLookup extends GridLayoutManager.c_2 {

}
