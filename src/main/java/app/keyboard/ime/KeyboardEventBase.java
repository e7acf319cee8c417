/*
 * Abstract adapter that gives every keyboard-service lifecycle hook and every
 * KeyboardActionListener callback an empty body, so a subclass overrides only the hooks it needs.
 * The input-event, selection, mode, finish and reset callbacks are final, so no subclass can react
 * to them, while the other hooks stay overridable.
 */
package app.keyboard.ime;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.SuggestedWords;

import app.emoji.EmojiKeyboardService;
import com.android.inputmethod.keyboard.KeyboardActionListener;
import com.android.inputmethod.latin.InputEvent;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

public abstract class KeyboardEventBase implements KeyboardActionListener {

    /**
     * Shared with subclasses, which reach the view holder, resources and input method manager
     * through it.
     */
    public final EmojiKeyboardService service;

    public KeyboardEventBase(EmojiKeyboardService service) {
        this.service = service;
    }

    public void attachListener() {
    }

    public void onCreateInputView(MyAppInputView view) {
    }

    public void onStartInput(EditorInfo attribute, boolean restarting) {
    }

    @Override
    public void onTextChanged(String text)
    {

    }

    public void onStartInputView(EditorInfo info, boolean restarting) {
    }

    public void onFinishInputView(boolean finishingInput) {
    }

    public void cancelPendingSwitch() {
    }

    public void onUpdateSubtype() {
    }

    public void onComputeInsets(InputMethodService.Insets outInsets) {
    }

    /**
     * Final and empty, so input events reaching this listener are dropped for every subclass.
     */
    @Override
    public final void onInputEventEnd(InputEvent event) {
    }

    @Override
    public final void onSelectionUpdate(boolean isSelectionCollapsed, int selectionStart, int selectionEnd, int lengthChange) {
    }

    @Override
    public boolean onKeyAction(int action) {
        // Returning false reports the action as not consumed by default.
        return false;
    }

    @Override
    public void onCursorMoved(int cursorX, int cursorY, boolean isMultiTouch) {

    }

    @Override
    public final void onModeChanged(int newMode, boolean insets) {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onInputEvent(InputEvent event) {
    }

    public void onAction(SuggestedWords.SuggestedWordInfo action) {
    }
    
}
