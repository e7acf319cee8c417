package draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The layer key previews are drawn on. A keyboard view moves it into its window's content view,
 * so previews can reach above the keys; it sits at the window's origin, and each preview is
 * placed by its margins in window coordinates (KeyPreviewManager). It takes no touches.
 */
public final class KeyboardContainer extends RelativeLayout {
    /** The keyboard view's size and its position in the window, from the last update. */
    public int keyboardWidth;
    public int keyboardHeight;
    public final int[] keyboardOrigin = new int[2];

    public KeyboardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
        setClickable(false);
        setFocusable(false);
    }

    /** Follows the keyboard view: its size w x h at origin (its position in the window). */
    public void updateLayout(int w, int h, int[] origin) {
        keyboardWidth = w;
        keyboardHeight = h;
        keyboardOrigin[0] = origin[0];
        keyboardOrigin[1] = origin[1];
    }

    /** The same as {@link #updateLayout}. */
    public void setGeometry(int w, int h, int[] origin) {
        updateLayout(w, h, origin);
    }

    /** Without hardware drawing the previews are drawn in software, as the keyboard view is. */
    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        setLayerType(enabled ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_SOFTWARE, null);
    }
}
