// A small replacement for the keyboard engine, written from the project's callers: turns key codes into edits of the text field.
package com.android.inputmethod.latin;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;

/**
 * Applies codes and text to the editor. Letters, digits and apostrophes of a field that takes
 * suggestions build a composing word ({@link #composer}) shown underlined; any other code commits
 * it first (a space after an unknown word puts the first suggestion in its place with auto-correct
 * on; a second space after a word puts ". " in place of the first with double-space period on; a
 * comma is followed by a space with space after comma on, and a space typed right after it adds
 * nothing). Delete removes the last composed letter,
 * else the selection, else the code point before the cursor. Enter runs the editor's action unless it has none or asks for a plain enter, else types a new line. Fields
 * without an input type get key events instead. {@link #connection} tracks the cursor.
 */
public class InputLogic {
    /** The cursor as last reported: {@link #count} characters before it, {@link #selectionEnd} where the selection ends. */
    public static class TextConnection {
        public int count;
        public int selectionEnd;
    }

    public final TextConnection connection = new TextConnection();
    public final WordComposer composer = new WordComposer();
    private final KeyboardService service;
    private EditorInfo editorInfo;
    /** The last code was a comma whose space the space-after-comma setting added. */
    private boolean commaSpaceAdded;
    private boolean composingAllowed;

    public InputLogic(KeyboardService service) {
        this.service = service;
    }

    public void startInput(EditorInfo editorInfo, boolean composingAllowed) {
        this.editorInfo = editorInfo;
        this.composingAllowed = composingAllowed;
        composer.reset();
        connection.count = editorInfo == null ? 0 : Math.max(0, editorInfo.initialSelStart);
        connection.selectionEnd = editorInfo == null ? 0 : Math.max(0, editorInfo.initialSelEnd);
    }

    public void reset() {
        composer.reset();
    }

    private InputConnection ic() {
        return service.getCurrentInputConnection();
    }

    private boolean isNullEditor() {
        return editorInfo == null || editorInfo.inputType == InputType.TYPE_NULL;
    }

    public InputTransaction onCodeInput(int code, boolean isKeyRepeat) {
        InputTransaction transaction = new InputTransaction(code, null);
        InputConnection ic = ic();
        if (ic == null) {
            return transaction;
        }
        boolean afterCommaSpace = commaSpaceAdded;
        commaSpaceAdded = false;
        if (code == Constants.CODE_DELETE) {
            delete(ic);
        } else if (code == Constants.CODE_ENTER) {
            finishComposing();
            enter(ic);
        } else if (code > 0) {
            if (isNullEditor()) {
                service.sendKeyChar((char) code);
            } else if (composingAllowed && Constants.isWordCodePoint(code) && (composer.c() || code != '\'')) {
                composer.add(code);
                ic.setComposingText(composer.i, 1);
            } else if (code != Constants.CODE_SPACE || !afterCommaSpace && (composer.c() || !doubleSpacePeriod(ic))) {
                MyAppPreferences prefs = MyAppPreferences.getInstance();
                if (code == Constants.CODE_SPACE && composer.c() && prefs.isAutoCorrectEnabled() && !service.suggest.isKnown(composer.i.toString())) {
                    SuggestedWords suggestions = service.suggest.getCompletions(composer.i.toString());
                    if (suggestions.size() > 1) {
                        ic.setComposingText(suggestions.b(1).a, 1);
                    }
                }
                finishComposing();
                commaSpaceAdded = code == ',' && prefs.isSpaceAfterCommaEnabled();
                ic.commitText(commaSpaceAdded ? ", " : new String(Character.toChars(code)), 1);
            }
        } else {
            return transaction;
        }
        transaction.shiftStateChanged = true;
        transaction.suggestionsChanged = true;
        return transaction;
    }

    public InputTransaction onTextInput(String text) {
        InputTransaction transaction = new InputTransaction(Constants.CODE_OUTPUT_TEXT, text);
        InputConnection ic = ic();
        if (ic == null || text == null) {
            return transaction;
        }
        finishComposing();
        ic.commitText(text, 1);
        transaction.shiftStateChanged = true;
        transaction.suggestionsChanged = true;
        return transaction;
    }

    /** Puts word in place of the composing word (or after the cursor), followed by a space. */
    public InputTransaction pickSuggestion(String word) {
        InputTransaction transaction = new InputTransaction(Constants.CODE_OUTPUT_TEXT, word);
        InputConnection ic = ic();
        if (ic == null) {
            return transaction;
        }
        ic.beginBatchEdit();
        if (composer.c()) {
            ic.setComposingText(word, 1);
            ic.finishComposingText();
            composer.reset();
        } else {
            ic.commitText(word, 1);
        }
        ic.commitText(" ", 1);
        ic.endBatchEdit();
        transaction.shiftStateChanged = true;
        transaction.suggestionsChanged = true;
        return transaction;
    }

    public void finishComposing() {
        if (composer.c()) {
            InputConnection ic = ic();
            if (ic != null) {
                ic.finishComposingText();
            }
            composer.reset();
        }
    }

    /**
     * Takes in a new cursor position. True when it moved on its own (not by typing into the
     * composing word): the composing word is then left as it is.
     */
    public boolean onUpdateSelection(int newSelStart, int newSelEnd, int composingStart, int composingEnd) {
        connection.count = newSelStart;
        connection.selectionEnd = newSelEnd;
        if (composer.c() && (newSelStart != newSelEnd || composingEnd != newSelEnd || composingStart < 0)) {
            finishComposing();
            return true;
        }
        return !composer.c() && composingStart < 0;
    }

    /** The word just before the cursor when a space follows it, else null. */
    public String getPreviousWord() {
        InputConnection ic = ic();
        CharSequence before = ic == null ? null : ic.getTextBeforeCursor(64, 0);
        if (before == null || before.length() < 2 || before.charAt(before.length() - 1) != ' ') {
            return null;
        }
        int end = before.length() - 1;
        int start = end;
        while (start > 0) {
            int codePoint = Character.codePointBefore(before, start);
            if (!Constants.isWordCodePoint(codePoint)) {
                break;
            }
            start -= Character.charCount(codePoint);
        }
        return start < end ? before.subSequence(start, end).toString() : null;
    }

    /** With double-space period on, a space right after "word " puts ". " in place of that space; false otherwise. */
    private boolean doubleSpacePeriod(InputConnection ic) {
        CharSequence before = ic.getTextBeforeCursor(2, 0);
        if (!MyAppPreferences.getInstance().isDoubleSpacePeriodEnabled() || before == null || before.length() < 2
                || before.charAt(1) != ' ' || !Constants.isWordCodePoint(before.charAt(0))) {
            return false;
        }
        ic.deleteSurroundingText(1, 0);
        ic.commitText(". ", 1);
        return true;
    }

    private void delete(InputConnection ic) {
        if (composer.c()) {
            composer.deleteLast();
            if (composer.c()) {
                ic.setComposingText(composer.i, 1);
            } else {
                ic.commitText("", 1);
            }
            return;
        }
        if (isNullEditor()) {
            service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            return;
        }
        if (connection.selectionEnd != connection.count) {
            ic.commitText("", 1);
            return;
        }
        CharSequence before = ic.getTextBeforeCursor(2, 0);
        int length = before != null && before.length() == 2 && Character.isSurrogatePair(before.charAt(0), before.charAt(1)) ? 2 : 1;
        ic.deleteSurroundingText(length, 0);
    }

    private void enter(InputConnection ic) {
        if (isNullEditor()) {
            service.sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
            return;
        }
        int action = editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
            ic.performEditorAction(action);
        } else {
            ic.commitText("\n", 1);
        }
    }
}
