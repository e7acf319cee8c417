package draw;

import android.content.res.TypedArray;

/**
 * The key-preview drawing parameters of a keyboard view, read from the view's styled attributes
 * while the array is still open. The views size and place their previews through
 * KeyPreviewManager, so nothing here is read back yet.
 */
public final class DrawParams {
    public DrawParams(TypedArray keyboardViewAttr) {
    }
}
