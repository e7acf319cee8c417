package app.keyboard.themecolor;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Has no members. All behaviour is inherited from GridLayoutManager.c_2 unchanged.
 */
public final class ColorSpanSizeLookup extends GridLayoutManager.c_2 {

}
