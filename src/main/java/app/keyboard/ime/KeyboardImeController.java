/*
 * Keeps the input method subtype in step with the selected language and works out which part of
 * the input window takes touches. attachListener must run first: it fills the shared
 * locale-to-extra-value map that buildInputMethodSubtype reads, and registers for preference
 * changes. Starting an input view or a subtype update rebuilds the subtype, registers it at once
 * and selects it on the handler 200 ms later. onComputeInsets starts from the main keyboard height
 * and moves the touchable top edge up for each visible strip or row above the keyboard.
 */
package app.keyboard.ime;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;

import app.emoji.EmojiKeyboardService;
import app.language.LanguageManager;
import app.settings.AppSettingsHolder;
import app.settings.KeyboardSettings;

import com.android.inputmethod.latin.RichInputMethodManager;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;

import java.util.HashMap;

public final class KeyboardImeController extends KeyboardEventBase implements MySuggestionStripView.TranslateListener, MyAppPreferences.Listener {

    /**
     * Static, so every instance and the static subtype builder share one map; a locale with no
     * entry yields a null extra value.
     */
    public static final HashMap<String, String> localeNames = new HashMap<>();

    /**
     * Only the most recent switch is kept here, so cancelPendingSwitch can remove only that one.
     */
    public Runnable pendingRunnable;

    /**
     * Must be non-null before switchSubtype or cancelPendingSwitch run, since both use it without
     * a check.
     */
    public Handler handler;

    public KeyboardImeController(EmojiKeyboardService service) {
        super(service);
    }

    @Override
    public final void attachListener() {

        // The array holds pairs of locale and subtype extra value.
        String[] names = service.getResources().getStringArray(R.array.supported_language_extra_values);
        // Reads the array in pairs and skips a trailing unpaired entry, so 5 entries give pairs
        // (0,1) and (2,3); a repeated locale keeps its last value.
        for (int i = 0; i < names.length - 1; i += 2) {
            localeNames.put(names[i], names[i + 1]);
        }

        MyAppPreferences.getInstance().addListener(this);
    }

    @Override
    public final void onPreferenceChanged(final int prefId) {
        MyKeyboardView keyboardView = service.viewHolder.getKeyboardView();
        // Only the layout preference is handled, and nothing happens while no keyboard view
        // exists.
        if (keyboardView != null && prefId == R.string.keyboard_layout_pref) {
            KeyboardSettings settings = AppSettingsHolder.get().settings;
            keyboardView.setLayout(settings.layoutMode, settings.layoutVariant);
        }
    }

    @Override
    public final void onComputeInsets(InputMethodService.Insets outInsets) {
        int inputHeight = service.viewHolder.inputView.getHeight();

        int mainKeyboardHeight = 0;
        try{
            // Landscape uses its own stored height; if reading the settings throws, the portrait
            // height is used instead.
            mainKeyboardHeight = AppSettingsHolder.get().settings.orientation == Configuration.ORIENTATION_LANDSCAPE ? MyAppPreferences.getInstance().getKeyboardHeightLandscape() : MyAppPreferences.getInstance().getKeyboardHeight();
        } catch (Exception ignored) {
            mainKeyboardHeight = MyAppPreferences.getInstance().getKeyboardHeight();
        }

        // The touchable top edge starts where the main keyboard begins: an input view of 900 px
        // with a 600 px keyboard gives 300, and a visible 100 px suggestion strip then lowers that
        // to 200.
        int touchY = inputHeight - mainKeyboardHeight;

        View suggestionStripView = service.viewHolder.inputView.getSuggestionStripView();
        if (suggestionStripView != null && suggestionStripView.getVisibility() == View.VISIBLE) {
            // Visibility is tested on the input view's strip, but the height subtracted comes from
            // the view holder's strip.
            touchY -= service.viewHolder.getSuggestionStrip().getHeight();
        }

        View stripView = service.viewHolder.inputView != null ? service.viewHolder.inputView.getEmojiSuggestionStripView() : null;
        if (stripView != null && stripView.getVisibility() == View.VISIBLE) {
            MyAppInputView inputView = service.viewHolder.inputView;
            View view = inputView != null ? inputView.getEmojiSuggestionStripView() : null;
            touchY -= view.getHeight();
        }

        // If the number row is visible the keyboard contents begin there.
        View numbersView = service.viewHolder.inputView.getNumbersView();
        if (numbersView != null && numbersView.getVisibility() == View.VISIBLE) {
            touchY -= service.viewHolder.inputView.getNumbersView().getHeight();
        }
        View doctorLayout = service.viewHolder.inputView.getDoctorRootView();
        if (doctorLayout != null && doctorLayout.getVisibility() == View.VISIBLE) {
            touchY -= service.viewHolder.inputView.getDoctorRootView().getHeight();
        }

        View arrowsRowView = service.viewHolder.inputView.getArrowsView();
        if (arrowsRowView != null && arrowsRowView.getVisibility() == View.VISIBLE) {
            // The arrows row takes a fixed height from resources rather than a measured one.
            touchY -= service.getResources().getDimensionPixelSize(R.dimen.arrows_row_height);
        }

        int touchLeft = 0;
        int touchRight = service.getMaxWidth();
        // The bottom edge goes 100 px past the input view.
        int touchBottom = inputHeight + 100;

        // With region mode only touchableRegion takes touches, so taps above touchY reach the app
        // underneath.
        outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION;
        outInsets.touchableRegion.set(touchLeft, touchY, touchRight, touchBottom);

        // Content and visible insets use the same edge, so the app is laid out just above the
        // visible keyboard parts.
        outInsets.contentTopInsets = touchY;
        outInsets.visibleTopInsets = touchY;

        service.insetsUpdater.update(outInsets);
    }

    public static InputMethodSubtype buildInputMethodSubtype() {
        // Falls back to "en" when no language is selected.
        String languageCode = LanguageManager.getInstance().getSelectedLanguage() != null ? LanguageManager.getInstance().getSelectedLanguage().getLocale() : "en";
        String extraValue = localeNames != null ? localeNames.get(languageCode) : null;

        InputMethodSubtype.InputMethodSubtypeBuilder builder = new InputMethodSubtype.InputMethodSubtypeBuilder();
        builder.setIsAsciiCapable(true);
        builder.setOverridesImplicitlyEnabledSubtype(true);

        builder.setSubtypeLocale(languageCode);
        builder.setSubtypeMode("keyboard");
        builder.setSubtypeNameResId(R.string.subtype_generic);
        builder.setSubtypeExtraValue(extraValue);
        builder.setIsAuxiliary(false);

        return builder.build();
    }

    @Override
    public final void onCreateInputView(MyAppInputView view) {
        // Registers this controller as the suggestion strip's translate listener once the input
        // view exists.
        service.viewHolder.getSuggestionStrip().setTranslateListener(this);
    }

    @Override
    public final void onTextChanged(String text) {
    }

    @Override
    public final void onStartInput(final EditorInfo attribute, boolean restarting) {
        MyKeyboardView keyboardView = service.viewHolder.getKeyboardView();
        if (keyboardView != null) {
            KeyboardSettings settings = AppSettingsHolder.get().settings;
            // Voice input visibility is refreshed at each input start from the current settings.
            keyboardView.setVoiceEnabled(settings.voiceInputEnabled);
        }
    }

    @Override
    public final void onStartInputView(EditorInfo info, boolean restarting) {
        switchSubtype();
    }

    @Override
    public final void onUpdateSubtype() {
        switchSubtype();
    }

    /**
     * The subtype is registered as an additional subtype at once, but selecting it waits 200 ms on
     * the handler, using the window token captured now.
     */
    public final void switchSubtype() {
        final InputMethodSubtype imeSubtype = buildInputMethodSubtype();
        InputMethodSubtype[] subtypes = new InputMethodSubtype[]{imeSubtype};
        Window window = service.getWindow().getWindow();
        final IBinder token = window.getAttributes().token;
        RichInputMethodManager imeManager = service.inputMethodHelper;
        imeManager.c.a.setAdditionalInputMethodSubtypes(imeManager.b().getId(), subtypes);
        // Each call replaces the field, so a runnable posted by an earlier call stays queued if
        // this one runs within 200 ms.
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the manager again when it runs rather than using the one captured
                    // above; a RuntimeException from the switch is swallowed.
                    RichInputMethodManager currentImeManager = service.inputMethodHelper;
                    currentImeManager.c.a.setInputMethodAndSubtype(token, currentImeManager.b().getId(), imeSubtype);
                } catch (RuntimeException ignored) {
                }
            }
        };
        handler.postDelayed(pendingRunnable, 200);
    }

    @Override
    public final void cancelPendingSwitch() {
        // Removes only the runnable stored last; if no switch was ever scheduled this does
        // nothing.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }
}
