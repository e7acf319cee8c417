// A small replacement for the keyboard engine, written from the project's callers: what the touch handling asks of the view.
package com.android.inputmethod.keyboard;

/**
 * The view side of touch handling: key highlight and preview, and the more-keys panel.
 * The two sliding-preview methods belong to gesture typing, which these views do not do; the
 * engine never calls them.
 */
public interface DrawingProxy {
    void onKeyPressed(Key key, boolean withPreview);

    void onKeyReleased(Key key, boolean withAnimation);

    /** Opens the more keys of the key; null when there is no panel. */
    MoreKeysPanel showMoreKeysPanel(Key key, TouchPoint tracker);

    void showSlidingPreview(TouchPoint tracker);

    void dismissSlidingPreview();

    /** The panel the tracker opened is done with. */
    default void onDismissMoreKeysPanel(MoreKeysPanel panel) {
        panel.i();
    }
}
