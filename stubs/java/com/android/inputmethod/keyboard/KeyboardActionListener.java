// A small replacement for the keyboard engine, written from the project's callers: what a keyboard view reports to its listener.
package com.android.inputmethod.keyboard;

import com.android.inputmethod.latin.InputEvent;

/**
 * Receives what the user does on a keyboard view. The method names are the ones the app's
 * listeners implement: a key going down is {@link #onCursorMoved} (code, repeat count, single
 * pointer), a key coming up {@link #onModeChanged} (code, slid off), a long press's custom
 * request {@link #onKeyAction}, typed text {@link #onTextChanged}. A tapped key's code arrives
 * through {@link #onCodeInput}.
 */
public interface KeyboardActionListener {
    void onCursorMoved(int primaryCode, int repeatCount, boolean isSinglePointer);

    void onModeChanged(int primaryCode, boolean withSliding);

    boolean onKeyAction(int requestCode);

    void onTextChanged(String text);

    void onInputEvent(InputEvent pointers);

    void onInputEventEnd(InputEvent pointers);

    void onSelectionUpdate(boolean isSelectionCollapsed, int selectionStart, int selectionEnd, int composingLength);

    /** A slide from key to key ended. */
    void onFinish();

    /** Input was cancelled. */
    void onReset();

    default void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat) {
    }

    KeyboardActionListener EMPTY_LISTENER = new Adapter();

    /** Does nothing; the listener of a view nobody listens to. */
    class Adapter implements KeyboardActionListener {
        @Override
        public void onCursorMoved(int primaryCode, int repeatCount, boolean isSinglePointer) {
        }

        @Override
        public void onModeChanged(int primaryCode, boolean withSliding) {
        }

        @Override
        public boolean onKeyAction(int requestCode) {
            return false;
        }

        @Override
        public void onTextChanged(String text) {
        }

        @Override
        public void onInputEvent(InputEvent pointers) {
        }

        @Override
        public void onInputEventEnd(InputEvent pointers) {
        }

        @Override
        public void onSelectionUpdate(boolean isSelectionCollapsed, int selectionStart, int selectionEnd, int composingLength) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onReset() {
        }
    }
}
