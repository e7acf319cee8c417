package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import app.font2.FontManager;
import app.language.LanguageManager;
import app.settings.AppSettingsHolder;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeEditor;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeProvider;
import sound.SoundManager;

/**
 * The app's Application for tests (robolectric.properties): Robolectric creates one per test in the same process,
 * so the process-wide singletons that the Application creates only once (the keyboard updater, the preferences,
 * and the data-library services that throw when made twice) are cleared before each, as in a fresh process.
 */
public class TestKeyboardApplication extends MyKeyboardApplication {
    @Override
    public void onCreate() {
        AppSettingsHolder.keyboardUpdater = null;
        SoundManager.instance = null;
        CustomThemeManager.instance = null;
        CustomThemeEditor.instance = null;
        ThemeManager.instance = null;
        InstalledThemeProvider.instance = null;
        LanguageManager.instance = null;
        FontManager.instance = null;
        try {
            java.lang.reflect.Field preferences = MyAppPreferences.class.getDeclaredField("sInstance");
            preferences.setAccessible(true);
            preferences.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
