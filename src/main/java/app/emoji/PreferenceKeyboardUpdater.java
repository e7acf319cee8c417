/*
 * Keeps the keyboard settings current by reloading them whenever a preference changes. The
 * constructor registers the instance with the given preferences. Each change then reloads the
 * settings for the locale and input attributes of the current ones, and changes that arrive before
 * any settings exist are ignored.
 */
package app.emoji;

import app.settings.AppSettingsHolder;
import app.settings.KeyboardSettings;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;

/**
 * Reloads the keyboard settings whenever a preference changes.
 */
    public final class PreferenceKeyboardUpdater extends AppSettingsHolder implements MyAppPreferences.Listener {

        public final MyAppPreferences preferences;

        public PreferenceKeyboardUpdater(MyAppPreferences preferences) {

            this.preferences = preferences;
            preferences.addListener(this);

        }


        @Override
        public final void onPreferenceChanged(int code) {
            KeyboardSettings settings = this.currentSettings;
            if (settings != null) {
                loadSettings(context, settings.locale, settings.inputAttributes);
            }
        }

    }
