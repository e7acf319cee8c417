// A small replacement for the keyboard engine, written from the project's callers: keeps the insets last computed for the window.
package com.android.inputmethod.latin;

import android.graphics.Region;
import android.inputmethodservice.InputMethodService;

/** The touchable area and content top the app last computed for the keyboard window. */
public class InsetsUpdater {
    public final Region touchableRegion = new Region();
    public int touchableInsets;
    public int contentTopInsets;
    public int visibleTopInsets;

    public void update(InputMethodService.Insets insets) {
        touchableInsets = insets.touchableInsets;
        contentTopInsets = insets.contentTopInsets;
        visibleTopInsets = insets.visibleTopInsets;
        touchableRegion.set(insets.touchableRegion);
    }

}
