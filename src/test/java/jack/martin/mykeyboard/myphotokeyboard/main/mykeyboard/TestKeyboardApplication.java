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
 * so the process-wide services that the Application creates only once (the updater, the preferences, and the
 * theme, sound, language and font services) and the emoji panel's strip cache are cleared before each.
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
        java.util.Arrays.fill(jack.martin.mykeyboard.myphotokeyboard.emoji.ios.AppEIosEmoji.STRIP_REFS, null);
        try {
            java.lang.reflect.Field preferences = MyAppPreferences.class.getDeclaredField("sInstance");
            preferences.setAccessible(true);
            preferences.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
        // A phone creates the manifest's providers with the process; Robolectric only on first use. Picasso's
        // provider hands Picasso.get() its context.
        android.content.pm.ProviderInfo picasso = new android.content.pm.ProviderInfo();
        picasso.authority = getPackageName() + ".com.squareup.picasso";
        new com.squareup.picasso.PicassoProvider().attachInfo(this, picasso);
    }
}
