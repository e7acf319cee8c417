// A small replacement for the keyboard engine, written from the project's callers: keyboard switching and shift/symbol state.
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.Constants;
import com.android.inputmethod.latin.KeyboardService;
import com.android.inputmethod.latin.RichInputMethodManager;
import com.android.inputmethod.latin.RichInputMethodSubtype;
import com.android.inputmethod.latin.SuggestedWords;
import com.android.inputmethod.latin.utils.ResourceUtils;

/**
 * Decides which keyboard element shows: letters (unshifted, shifted by hand, shifted
 * automatically at a sentence start, or shift locked), symbols, shifted symbols, phone, phone
 * symbols or number, from the editor and from the shift (-1), caps lock (-3), symbols (-2) and
 * symbol shift (-13) keys. A second shift tap within 300 ms locks shift, as does a long press.
 * {@link #setKeyboardElement(int)} shows an element; the service's switcher overrides it and the
 * view and hook methods for its own input view. By default the input view is one plain
 * {@link MainKeyboardView}. Nothing is shown before the first {@link #loadKeyboard}.
 */
public abstract class BaseKeyboardSwitcher {
    public static final int SHIFT_NONE = 0;
    public static final int SHIFT_MANUAL = 1;
    public static final int SHIFT_AUTOMATIC = 2;
    public static final int SHIFT_LOCKED = 3;
    private static final long DOUBLE_TAP_TIMEOUT = 300;

    private static final int KIND_TEXT = 0;
    private static final int KIND_PHONE = 1;
    private static final int KIND_NUMBER = 2;

    public final Context context;
    public final RichInputMethodManager inputMethodManager;
    protected final KeyboardService latinIme;

    private MainKeyboardView defaultKeyboardView;
    private KeyboardLayoutSet layoutSet;
    private int kind = KIND_TEXT;
    private boolean alphabet = true;
    private int shiftMode = SHIFT_NONE;
    private boolean symbolsShifted;
    private boolean phoneSymbols;
    private long lastShiftTime;
    /** Set when shift is tapped off an automatic capital; no automatic capital until the next key. */
    private boolean autoShiftCancelled;
    private int elementId = -1;
    private boolean keyboardLoaded;

    public BaseKeyboardSwitcher(KeyboardService service) {
        this.context = service;
        this.latinIme = service;
        this.inputMethodManager = service.inputMethodHelper;
    }

    /** The input view: by default a plain main keyboard view across the screen. */
    public View onCreateInputView() {
        defaultKeyboardView = new MainKeyboardView(context, null);
        defaultKeyboardView.useDefaultBackground();
        defaultKeyboardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return defaultKeyboardView;
    }

    /** The main keyboard view of the input view. */
    public MainKeyboardView getKeyboardView() {
        return defaultKeyboardView;
    }

    /** The keyboard the main view shows. */
    public Keyboard getKeyboard() {
        MainKeyboardView view = getKeyboardView();
        return view == null ? null : view.getKeyboard();
    }

    public Keyboard p() {
        return getKeyboard();
    }

    /** Shift state: 0 none, 1 by hand, 2 automatic, 3 locked. */
    public int q() {
        return shiftMode;
    }

    /**
     * Builds the layout set for the editor and subtype at the main view's width (else the screen's)
     * and the default keyboard height, and shows the first element: letters (shifted when the
     * editor asks for capitals here), phone or number.
     */
    public void loadKeyboard(EditorInfo editorInfo, RichInputMethodSubtype subtype) {
        MainKeyboardView view = getKeyboardView();
        KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(context, editorInfo);
        builder.d.h = view != null && view.getWidth() > 0 ? view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()
                : ResourceUtils.b(context.getResources());
        builder.d.i = ResourceUtils.getDefaultKeyboardHeight(context.getResources());
        builder.d.d = latinIme.shouldShowLanguageSwitchKey();
        builder.e(subtype);
        layoutSet = builder.a();
        int inputClass = editorInfo == null ? InputType.TYPE_CLASS_TEXT : editorInfo.inputType & InputType.TYPE_MASK_CLASS;
        kind = inputClass == InputType.TYPE_CLASS_PHONE ? KIND_PHONE
                : inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_DATETIME ? KIND_NUMBER : KIND_TEXT;
        resetState();
        keyboardLoaded = true;
        updateShiftState(latinIme.getCurrentAutoCapsState());
    }

    /** Back to unshifted letters; the element is shown again at the next update. */
    public void resetState() {
        alphabet = true;
        symbolsShifted = false;
        phoneSymbols = false;
        shiftMode = SHIFT_NONE;
        autoShiftCancelled = false;
        elementId = -1;
    }

    /** Shows the element; by default on the main view, from the layout set. */
    public void setKeyboardElement(int elementId) {
        MainKeyboardView view = getKeyboardView();
        if (view != null && layoutSet != null) {
            view.setKeyboard(layoutSet.a(elementId));
        }
    }

    /** Opens the keyboard's settings; nothing by default. */
    public void showSettings() {
    }

    /** Another panel takes the keyboard's place; nothing by default. */
    public void onShow() {
    }

    /** The input view is going away; nothing by default. */
    public void onHide() {
    }

    /** Shows new suggestions; nothing by default. */
    public void setSuggestions(SuggestedWords suggestions) {
    }

    /** Updates the state after the service handled a code; capsMode is the editor's caps mode now. */
    public void onEvent(int code, int capsMode) {
        switch (code) {
            case Constants.CODE_SHIFT:
                long now = SystemClock.uptimeMillis();
                if (!alphabet) {
                    symbolsShifted = !symbolsShifted;
                } else if (shiftMode == SHIFT_LOCKED) {
                    shiftMode = SHIFT_NONE;
                } else if (shiftMode == SHIFT_MANUAL && now - lastShiftTime < DOUBLE_TAP_TIMEOUT) {
                    shiftMode = SHIFT_LOCKED;
                } else {
                    autoShiftCancelled = shiftMode == SHIFT_AUTOMATIC;
                    shiftMode = shiftMode == SHIFT_NONE ? SHIFT_MANUAL : SHIFT_NONE;
                }
                lastShiftTime = now;
                break;
            case Constants.CODE_CAPSLOCK:
                if (alphabet) {
                    shiftMode = shiftMode == SHIFT_LOCKED ? SHIFT_NONE : SHIFT_LOCKED;
                }
                break;
            case Constants.CODE_SWITCH_ALPHA_SYMBOL:
                if (kind == KIND_PHONE) {
                    phoneSymbols = !phoneSymbols;
                } else if (kind == KIND_TEXT) {
                    alphabet = !alphabet;
                    symbolsShifted = false;
                    shiftMode = SHIFT_NONE;
                }
                break;
            case Constants.CODE_SYMBOL_SHIFT:
                if (!alphabet) {
                    symbolsShifted = !symbolsShifted;
                }
                break;
            default:
                autoShiftCancelled = false;
                if (alphabet && shiftMode == SHIFT_MANUAL && (code > 0 || code == Constants.CODE_OUTPUT_TEXT)) {
                    shiftMode = SHIFT_NONE;
                }
                break;
        }
        updateShiftState(capsMode);
    }

    /** Letters shift automatically where the editor wants a capital, unless shift is set by hand. */
    public void updateShiftState(int capsMode) {
        if (!keyboardLoaded) {
            return;
        }
        if (kind == KIND_TEXT && alphabet && !autoShiftCancelled && (shiftMode == SHIFT_NONE || shiftMode == SHIFT_AUTOMATIC)) {
            shiftMode = capsMode != 0 ? SHIFT_AUTOMATIC : SHIFT_NONE;
        }
        int newElementId = currentElementId();
        if (newElementId != elementId) {
            elementId = newElementId;
            setKeyboardElement(newElementId);
        }
    }

    private int currentElementId() {
        if (kind == KIND_PHONE) {
            return phoneSymbols ? KeyboardId.ELEMENT_PHONE_SYMBOLS : KeyboardId.ELEMENT_PHONE;
        }
        if (kind == KIND_NUMBER) {
            return KeyboardId.ELEMENT_NUMBER;
        }
        if (!alphabet) {
            return symbolsShifted ? KeyboardId.ELEMENT_SYMBOLS_SHIFTED : KeyboardId.ELEMENT_SYMBOLS;
        }
        switch (shiftMode) {
            case SHIFT_MANUAL:
                return KeyboardId.ELEMENT_ALPHABET_MANUAL_SHIFTED;
            case SHIFT_AUTOMATIC:
                return KeyboardId.ELEMENT_ALPHABET_AUTOMATIC_SHIFTED;
            case SHIFT_LOCKED:
                return KeyboardId.ELEMENT_ALPHABET_SHIFT_LOCKED;
            default:
                return KeyboardId.ELEMENT_ALPHABET;
        }
    }
}
