// A small replacement for the keyboard engine, written from the project's callers: the keyboard input method service.
package com.android.inputmethod.latin;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.android.inputmethod.keyboard.BaseKeyboardSwitcher;
import com.android.inputmethod.keyboard.KeyboardActionListener;
import com.android.inputmethod.keyboard.MainKeyboardView;
import com.android.inputmethod.latin.utils.ServiceReference;

import app.keyboard.theme.SharedPrefs;
import app.landenor.LandeNorStore;
import app.language.LanguageManager;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.AppCustomActivity;

import java.util.List;
import java.util.Map;

/**
 * The input method service. It creates the switcher ({@link #q()}, read back with {@link #o()})
 * and its input view, listens to the main keyboard view, turns key codes and text into edits of
 * the field ({@link #inputLogic}), keeps the keyboard's shift state in step with the field, and
 * shows completions and next-word predictions ({@link #suggest}) on the suggestion strip.
 *
 * <p>Subclasses hear each step through these methods (call super when overriding):
 * {@link #y} input started, {@link #x} input view started, {@link #w} input view finished,
 * {@link #G()} subtype changed, {@link #m} key down, {@link #d} key up, {@link #b(int, int, int, boolean)}
 * a code typed, {@link #h} text typed ({@link #k(String)} is the same), {@link #a} a key's custom
 * request, {@link #u} after an input was applied, {@link #k(boolean, int, int, int)} the selection
 * moved, {@link #f(SuggestedWords.SuggestedWordInfo)} a suggestion picked, {@link #b(SuggestedWords)} suggestions ready (shown with
 * {@link #F}, or {@link #E()} for none), {@link #v()} a slide ended, {@link #z()} input cancelled;
 * {@link #c}, {@link #e()}, {@link #g} and {@link #j()} are the batch-input steps, which these
 * views never start.
 */
public abstract class KeyboardService extends LatinIme implements KeyboardActionListener {
    public RichInputMethodManager inputMethodHelper;
    public final InsetsUpdater insetsUpdater = new InsetsUpdater();
    public final InputLogic inputLogic = new InputLogic(this);
    public final UiHandler f = new UiHandler(this);
    public final Suggest suggest = new Suggest();
    private DictionaryUpdateReceiver dictionaryReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        q = this;
        r = this;
        instance = this;
        imeInstance = this;
        inputMethodHelper = new RichInputMethodManager(this);
        inputMethodHelper.refreshSubtype();
        loadDictionary();
        dictionaryReceiver = new DictionaryUpdateReceiver(this);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(dictionaryReceiver, DictionaryUpdateReceiver.filter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dictionaryReceiver, DictionaryUpdateReceiver.filter());
        }
        q();
    }

    @Override
    public void onDestroy() {
        if (dictionaryReceiver != null) {
            unregisterReceiver(dictionaryReceiver);
            dictionaryReceiver = null;
        }
        f.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Reads the word list and next-word store off the main thread. */
    public void loadDictionary() {
        final Context context = getApplicationContext() != null ? getApplicationContext() : this;
        new Thread(() -> suggest.load(context), "WordListLoader").start();
    }

    @Override
    public View onCreateInputView() {
        BaseKeyboardSwitcher switcher = o();
        View view = switcher.onCreateInputView();
        listenToKeyboardView();
        return view;
    }

    private void listenToKeyboardView() {
        MainKeyboardView keyboardView = o().getKeyboardView();
        if (keyboardView != null) {
            keyboardView.setKeyboardActionListener(this);
        }
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        y(attribute, restarting);
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        x(info, restarting);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        w(finishingInput);
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        inputLogic.reset();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        boolean moved = inputLogic.onUpdateSelection(newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        o().updateShiftState(getCurrentAutoCapsState());
        if (moved) {
            updateSuggestions();
        }
        k(newSelStart == newSelEnd, newSelStart, newSelEnd, inputLogic.composer.i.length());
    }

    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype newSubtype) {
        super.onCurrentInputMethodSubtypeChanged(newSubtype);
        inputMethodHelper.onSubtypeChanged(newSubtype);
        G();
        if (isInputViewShown()) {
            o().loadKeyboard(getCurrentInputEditorInfo(), inputMethodHelper.b);
        }
    }

    /** The widest the keyboard window gets: the screen width. */
    public int getMaxWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** The editor's caps mode at the cursor (TextUtils CAP_MODE flags); 0 outside text fields or with auto-capitalize off. */
    public int getCurrentAutoCapsState() {
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        InputConnection ic = getCurrentInputConnection();
        if (ic == null || editorInfo == null || (editorInfo.inputType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT
                || !MyAppPreferences.getInstance().isAutoCapitalizeEnabled()) {
            return 0;
        }
        return ic.getCursorCapsMode(editorInfo.inputType);
    }

    /** Whether the system wants a key for switching to the next input method. */
    public boolean shouldShowLanguageSwitchKey() {
        IBinder token = getWindow() == null || getWindow().getWindow() == null ? null : getWindow().getWindow().getAttributes().token;
        return inputMethodHelper != null && inputMethodHelper.compatWrapper.shouldOfferSwitchingToNextInputMethod(token);
    }

    /** Suggestions for the word being typed, or predictions after the previous word (with next-word predictions on), or none. */
    public void updateSuggestions() {
        WordComposer composer = inputLogic.composer;
        String previousWord = composer.c() ? null : inputLogic.getPreviousWord();
        if (!t || (!composer.c() && (previousWord == null || !MyAppPreferences.getInstance().isNextWordPredictionsEnabled()))) {
            E();
            return;
        }
        suggest.getSuggestedWords(composer, previousWord, suggestions -> f.d(suggestions, false));
    }

    /** Fields that take suggestions: text, but not passwords, addresses, filters or "no suggestions" fields. */
    public static boolean suggestionsAllowed(EditorInfo editorInfo) {
        if (editorInfo == null || (editorInfo.inputType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT) {
            return false;
        }
        int variation = editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
        switch (variation) {
            case InputType.TYPE_TEXT_VARIATION_PASSWORD:
            case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
            case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
            case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
            case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
            case InputType.TYPE_TEXT_VARIATION_URI:
            case InputType.TYPE_TEXT_VARIATION_FILTER:
                return false;
            default:
                return (editorInfo.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0;
        }
    }

    // Keyboard view listener: each event goes to its step method.

    @Override
    public void onCursorMoved(int primaryCode, int repeatCount, boolean isSinglePointer) {
        m(primaryCode, repeatCount, isSinglePointer);
    }

    @Override
    public void onModeChanged(int primaryCode, boolean withSliding) {
        d(primaryCode, withSliding);
    }

    @Override
    public void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat) {
        b(primaryCode, x, y, isKeyRepeat);
    }

    @Override
    public boolean onKeyAction(int requestCode) {
        return a(requestCode);
    }

    @Override
    public void onTextChanged(String text) {
        h(text);
    }

    @Override
    public void onInputEvent(InputEvent pointers) {
        c(pointers);
    }

    @Override
    public void onInputEventEnd(InputEvent pointers) {
        g(pointers);
    }

    @Override
    public void onSelectionUpdate(boolean isSelectionCollapsed, int selectionStart, int selectionEnd, int composingLength) {
        k(isSelectionCollapsed, selectionStart, selectionEnd, composingLength);
    }

    @Override
    public void onFinish() {
        v();
    }

    @Override
    public void onReset() {
        z();
    }

    // Steps.

    /** The switcher the service made in {@link #q()}. */
    public abstract BaseKeyboardSwitcher o();

    /** The helper object of the service; see {@link ServiceReference}. */
    public abstract ServiceReference p();

    /** Makes the switcher; called once as the service is created. */
    public abstract void q();

    /** Input started in a field. */
    public void y(EditorInfo info, boolean restarting) {
        t = suggestionsAllowed(info);
        inputLogic.startInput(info, t);
    }

    /** The input view is shown for a field: its keyboard is loaded. */
    public void x(EditorInfo info, boolean restarting) {
        inputMethodHelper.refreshSubtype();
        o().loadKeyboard(info, inputMethodHelper.b);
        listenToKeyboardView();
        updateSuggestions();
    }

    /** The input view is finished: the composing word is committed, panels close, suggestions clear. */
    public void w(boolean finishingInput) {
        inputLogic.finishComposing();
        MainKeyboardView keyboardView = o().getKeyboardView();
        if (keyboardView != null) {
            keyboardView.closing();
        }
        o().onHide();
        E();
    }

    /** The subtype changed. */
    public void G() {
    }

    /** A key went down; repeatCount counts the repeats of a held key. */
    public void m(int primaryCode, int repeatCount, boolean isSinglePointer) {
    }

    /** A key came up, or the finger slid off it. */
    public void d(int primaryCode, boolean withSliding) {
    }

    /**
     * A code was typed: -7 switches to the shortcut (voice) input method, -10 asks for the
     * language ({@link #a} with 1), -6 opens settings and -11 the other panel through the switcher;
     * a code the chosen fancy font has sends its glyph ({@link #fancyGlyph}); every other code
     * edits the field and updates shift and suggestions.
     */
    public void b(int primaryCode, int x, int y, boolean isKeyRepeat) {
        BaseKeyboardSwitcher switcher = o();
        switch (primaryCode) {
            case Constants.CODE_SHORTCUT:
                switchToShortcutInputMethod();
                return;
            case Constants.CODE_LANGUAGE_SWITCH:
                a(Constants.REQUEST_LANGUAGE);
                return;
            case Constants.CODE_SETTINGS:
                switcher.showSettings();
                return;
            case Constants.CODE_EMOJI:
                switcher.onShow();
                return;
            default:
                break;
        }
        String glyph = fancyGlyph(primaryCode);
        if (glyph != null) {
            h(glyph);
            return;
        }
        InputTransaction transaction = inputLogic.onCodeInput(primaryCode, isKeyRepeat);
        switcher.onEvent(primaryCode, getCurrentAutoCapsState());
        u(transaction);
        if (transaction.suggestionsChanged) {
            updateSuggestions();
        }
    }

    /**
     * What a key sends in the fancy font: as the keys are drawn (MyKeyboardView.drawLabel), with the
     * fancy-font setting on, the custom keyboard screen not in front and English (US or UK) chosen,
     * the chosen font's glyph for the code; null for a code the font lacks, or without a fancy font.
     */
    private String fancyGlyph(int code) {
        if (!SharedPrefs.getBoolean2(this, getString(R.string.fancy_font_pref), false) || AppCustomActivity.isActivityResumed) {
            return null;
        }
        String locale = LanguageManager.getInstance().getSelectedLanguage().getLocale();
        if (!locale.equals("en_GB") && !locale.equals("en_US")) {
            return null;
        }
        String fontName = SharedPrefs.getStringOrDefault(this, "FancyKey", "\u24d2\u24d8\u24e1\u24d2\u24db\u24d4\u24e2 \u24d5\u24de\u24dd\u24e3");
        Map<Integer, String> font = LandeNorStore.getFontMap(this, fontName);
        return font == null ? null : font.get(code);
    }

    /** Text was typed (a more key or the app committing text). */
    public void h(String text) {
        InputTransaction transaction = inputLogic.onTextInput(text);
        o().onEvent(Constants.CODE_OUTPUT_TEXT, getCurrentAutoCapsState());
        u(transaction);
        updateSuggestions();
    }

    /** Commits text, as {@link #h}. */
    public void k(String text) {
        h(text);
    }

    /** A custom request from a key; 1 (language) switches to the next input method unless handled. */
    public boolean a(int requestCode) {
        if (requestCode == Constants.REQUEST_LANGUAGE) {
            return switchToNextInputMethodCompat();
        }
        return false;
    }

    /** An input was applied to the field. */
    public void u(InputTransaction transaction) {
    }

    /** The selection is now selStart..selEnd, with composingLength letters being composed. */
    public void k(boolean isSelectionCollapsed, int selStart, int selEnd, int composingLength) {
    }

    /** A suggestion was picked: it replaces the word being typed and a space follows. */
    public void f(SuggestedWords.SuggestedWordInfo suggestion) {
        InputTransaction transaction = inputLogic.pickSuggestion(suggestion.a);
        o().onEvent(Constants.CODE_OUTPUT_TEXT, getCurrentAutoCapsState());
        u(transaction);
        updateSuggestions();
    }

    /** Suggestions are ready: shown, or the strip cleared when there are none. */
    public void b(SuggestedWords suggestions) {
        if (suggestions == null || suggestions.isEmpty()) {
            E();
        } else {
            F(suggestions);
        }
    }

    /** Clears the suggestions. */
    public void E() {
        SuggestedWords empty = SuggestedWords.a();
        SuggestedWords.h = empty.words;
        F(empty);
    }

    /** Shows the suggestions through the switcher. */
    public void F(SuggestedWords suggestions) {
        BaseKeyboardSwitcher switcher = o();
        if (switcher != null) {
            switcher.setSuggestions(suggestions);
        }
    }

    /** A slide from key to key ended. */
    public void v() {
    }

    /** Input was cancelled. */
    public void z() {
    }

    /** Batch input: pointers moved. */
    public void c(InputEvent pointers) {
    }

    /** Batch input started. */
    public void e() {
    }

    /** Batch input ended. */
    public void g(InputEvent pointers) {
    }

    /** Batch input cancelled. */
    public void j() {
    }

    private boolean switchToNextInputMethodCompat() {
        if (Build.VERSION.SDK_INT >= 28) {
            return switchToNextInputMethod(false);
        }
        IBinder token = getWindow().getWindow().getAttributes().token;
        return inputMethodHelper.c.a.switchToNextInputMethod(token, false);
    }

    /** Switches to the input method the system offers as shortcut (voice input), if any. */
    private void switchToShortcutInputMethod() {
        InputMethodManager manager = inputMethodHelper.c.a;
        if (manager == null) {
            return;
        }
        Map<InputMethodInfo, List<InputMethodSubtype>> shortcuts = manager.getShortcutInputMethodsAndSubtypes();
        for (Map.Entry<InputMethodInfo, List<InputMethodSubtype>> entry : shortcuts.entrySet()) {
            InputMethodSubtype subtype = entry.getValue().isEmpty() ? null : entry.getValue().get(0);
            if (Build.VERSION.SDK_INT >= 28) {
                switchInputMethod(entry.getKey().getId(), subtype);
            } else {
                manager.setInputMethodAndSubtype(getWindow().getWindow().getAttributes().token, entry.getKey().getId(), subtype);
            }
            return;
        }
    }
}
