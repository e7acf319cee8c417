package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import app.settings.AppSettingsHolder;

/**
 * The app's Application for tests (robolectric.properties): Robolectric creates one per test in the same process,
 * so the process-wide updater that the Application allows only once is cleared before each.
 */
public class TestKeyboardApplication extends MyKeyboardApplication {
    @Override
    public void onCreate() {
        AppSettingsHolder.keyboardUpdater = null;
        super.onCreate();
    }
}
