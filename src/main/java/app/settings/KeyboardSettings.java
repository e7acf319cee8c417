package app.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.KeyboardService;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;

import java.util.Locale;

/**
 * The keyboard's settings for the current input: read once from the preferences, the editor and the
 * screen, and replaced as a whole when they change.
 */
public class KeyboardSettings {
    public Locale locale = Locale.getDefault();
    public EditorInfo inputAttributes;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    public boolean showSuggestions = true;
    public boolean voiceInputEnabled = true;
    /** The long-press emoji plays its sounds when key sounds are on. */
    public boolean emojiSoundEnabled;
    public boolean asciiCapable = true;
    public float verticalCorrection;
    /** The layout chosen in the keyboard layout preference (0 the default one) and its variant. */
    public int layoutMode;
    public int layoutVariant;

    public KeyboardSettings() {
    }

    public KeyboardSettings(Context context, Locale locale, EditorInfo inputAttributes) {
        MyAppPreferences prefs = MyAppPreferences.getInstance();
        this.locale = locale != null ? locale : Locale.getDefault();
        this.inputAttributes = inputAttributes;
        if (context != null) {
            orientation = context.getResources().getConfiguration().orientation;
        }
        showSuggestions = prefs.isWordPredictionsEnabled() && KeyboardService.suggestionsAllowed(inputAttributes);
        voiceInputEnabled = prefs.isVoiceEnabled();
        emojiSoundEnabled = prefs.isSoundEnabled();
        asciiCapable = true;
        verticalCorrection = 0f;
        layoutMode = prefs.getOneHandedPref();
        layoutVariant = prefs.isArrowsEnabled() ? 1 : 0;
    }
}
