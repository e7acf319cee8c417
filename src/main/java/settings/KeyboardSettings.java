/*
 * Gives the input view one place to read and change the keyboard's switches. All members but
 * setOnlineDataEnabled forward to the MyAppPreferences singleton, looked up anew on each call, so
 * nothing is cached here. setOnlineDataEnabled writes straight into the default preferences file
 * through the one editor opened in the constructor.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import prefs.PrefsHelper;

/**
 * The keyboard's switches as the input view reads them: each one is the app's stored preference
 * (MyAppPreferences), and prefs/editor are the same default preferences file.
 */
public class KeyboardSettings {
    /**
     * Created by the first getInstance call and kept in this static field; every later call
     * returns the same object.
     */
    private static KeyboardSettings instance;

    public final Context context;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    private KeyboardSettings(Context context) {
        this.context = context;
        this.prefs = PrefsHelper.getPrefs(context);
        // One editor is opened here and reused by every setOnlineDataEnabled call, whose apply()
        // writes its pending edit.
        this.editor = prefs.edit();
    }

    public static KeyboardSettings getInstance() {
        if (instance == null) {
            // MyKeyboardApplication.appContext must already be set, since the instance keeps
            // whatever context it gets on this first call.
            instance = new KeyboardSettings(MyKeyboardApplication.appContext);
        }
        return instance;
    }

    /**
     * Fetched on every call rather than stored.
     */
    private static MyAppPreferences app() {
        return MyAppPreferences.getInstance();
    }

    public boolean getAnimEnabled() { return app().isAnimEnabled(); }
    public void setAnimEnabled(boolean enabled) { app().setAnimEnabled(enabled); }
    public boolean getFallingEnabled() { return app().isFallingEnabled(); }
    public void setFallingEnabled(boolean enabled) { app().setFallingEnabled(enabled); }
    public boolean getSparkleEnabled() { return app().isSparkleEnabled(); }
    public void setSparkleEnabled(boolean enabled) { app().setSparkleEnabled(enabled); }
    public boolean getEffectEnabled() { return app().isEffectEnabled(); }
    public boolean getArrowsEnabled() { return app().isArrowsEnabled(); }
    public boolean getAutoCorrectEnabled() { return app().isAutoCorrectEnabled(); }
    public boolean getPredictionsEnabled() { return app().isWordPredictionsEnabled(); }
    public boolean getLandeNorEnabled() { return app().isLandeNorEnabled(); }
    public boolean getSoundEnabled() { return app().isSoundEnabled(); }
    public boolean getNumbersRowEnabled() { return app().isNumbersRowEnabled(); }
    public int getKeyboardHeight() { return app().getKeyboardHeight(); }
    public int getLandscapeKeyboardHeight() { return app().getKeyboardHeightLandscape(); }
    public int getOneHandedMode() { return app().getOneHandedPref(); }
    public void setOneHandedMode(int mode) { app().setOneHandedPref(mode); }

    /** Whether the online lists (themes, stickers...) are offered: kept in the same preferences. */
    public void setOnlineDataEnabled(boolean enabled) {
        // The key is a literal string here, unlike the resource keys PrefsHelper.saveBoolean
        // takes, so any reader must use the same text.
        editor.putBoolean("online_data_enabled", enabled);
        editor.apply();
    }
}
