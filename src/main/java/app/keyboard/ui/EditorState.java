/*
 * Immutable value bundling the input field's EditorInfo, a RichInputMethodSubtype and two
 * booleans. All four fields are final and set once in the constructor, so an instance needs no
 * further setup and cannot change after creation.
 */
package app.keyboard.ui;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.RichInputMethodSubtype;

/**
 * Holds the editor info of the current input field together with two flags.
 */
public final class EditorState {
    public final EditorInfo editorInfo;
    public final RichInputMethodSubtype keyboard;
    public final boolean restarting;
    public final boolean inputStarted;

    public EditorState(final EditorInfo editorInfo, final RichInputMethodSubtype keyboard, final boolean restarting,
                      final boolean inputStarted) {
        this.editorInfo = editorInfo;
        this.keyboard = keyboard;
        this.restarting = restarting;
        this.inputStarted = inputStarted;
    }
}
