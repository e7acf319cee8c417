package app.settings;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import java.util.Locale;

/**
 * Holds the current {@link KeyboardSettings}. The application makes one holder and keeps it in
 * {@link #keyboardUpdater}; it starts with the default settings and is rebuilt by
 * {@link #loadSettings}. {@link #currentSettings}, {@link #settings} and {@link #current} are the
 * three names the callers read it by.
 */
public class AppSettingsHolder {
    public static AppSettingsHolder keyboardUpdater;

    public Context context;
    public KeyboardSettings currentSettings = new KeyboardSettings();
    public KeyboardSettings settings = currentSettings;
    public KeyboardSettings current = currentSettings;

    public static AppSettingsHolder getInstance() {
        if (keyboardUpdater == null) {
            keyboardUpdater = new AppSettingsHolder();
        }
        return keyboardUpdater;
    }

    public static AppSettingsHolder get() {
        return getInstance();
    }

    /** Reads the settings for this locale and editor and makes them current. */
    public void loadSettings(Context context, Locale locale, EditorInfo inputAttributes) {
        if (context != null) {
            this.context = context;
        }
        KeyboardSettings loaded = new KeyboardSettings(this.context, locale, inputAttributes);
        currentSettings = loaded;
        settings = loaded;
        current = loaded;
    }
}
