// A small replacement for the keyboard engine, written from the project's callers: a more-keys panel.
package com.android.inputmethod.keyboard;

import android.view.View;

/**
 * A panel of more keys over a keyboard view. The finger that opened it stays on the parent view;
 * its moves and release come here in panel coordinates ({@link #translateX}, {@link #translateY}).
 */
public interface MoreKeysPanel {
    /** Shows the panel with its parent key's centre at (pointX, pointY top) of parentView. */
    void j(View parentView, MainKeyboardView controller, int pointX, int pointY, KeyboardActionListener listener);

    /** Dismisses the panel. */
    void i();

    /** Whether the panel is showing. */
    boolean g();

    void onDownEvent(int x, int y);

    void onMoveEvent(int x, int y);

    /** Types the key under (x, y), if any. */
    void onUpEvent(int x, int y);

    int translateX(int parentX);

    int translateY(int parentY);
}
