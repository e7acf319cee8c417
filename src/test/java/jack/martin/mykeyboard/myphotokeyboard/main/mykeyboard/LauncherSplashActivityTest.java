/*
 * Drives the launcher splash screen and checks which activity it starts, as the test's state is
 * built up step by step. The route() helper builds a fresh splash screen each time, advances the
 * main looper in 100 ms steps, and returns the class name of the first started activity that names
 * a component. The second test keeps one application, so the permissions, files and settings set
 * before an earlier route() call stay in place for the later ones. Each of its assertions
 * therefore sees one more condition met than the one before.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.main.introapp.AppCopyDataActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.introapp.AppIntroActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup.AppSetupActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's routing: intro without storage permission, data copy, keyboard setup, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSplashActivityTest {
    /**
     * Shared by route() and the tests: the permissions, files and settings put on it carry over
     * between route() calls within one test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the started activity's class name, or null if none with a component appears within
     * 100 idles of 100 ms each, 10 s of looper time.
     */
    private String route() {
        // Notifications were allowed before, so the splash asks nothing; the package is signed, as on a phone.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("0a")};
        LauncherSplashActivity splash = Robolectric.buildActivity(LauncherSplashActivity.class).setup().get();
        // Stops at the first started activity that names a component, so any start recorded after
        // it in the same step is not read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The system's own screens (the permission dialog) are passed over.
            if (next != null && next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        // With null, the calling assertEquals fails and shows the expected class name in its
        // message.
        return null;
    }

    @Test
    public void withoutStoragePermissionOpensIntro() {
        // No storage permission is granted here, so the route never gets as far as the data
        // checks.
        assertEquals(AppIntroActivity.class.getName(), route());
    }

    @Test
    public void withPermissionOpensDataCopyUntilTheDefaultDataIsThere() throws Exception {
        // With the storage permission but no data on disk yet, the route stops at the data copy.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        assertEquals(AppCopyDataActivity.class.getName(), route());

        // With the theme folder, resources.json and the first sticker font in place under the
        // OnlineDataPaths folders, the route moves on to keyboard setup.
        new File(OnlineDataPaths.getThemePath(), "mountain_1000").mkdirs();
        new File(OnlineDataPaths.getMainPath(), "resources.json").createNewFile();
        // The font folder is made first because createNewFile on the next line throws an
        // IOException when the parent folder is missing.
        new File(OnlineDataPaths.getTextStickerFontPath()).mkdirs();
        new File(OnlineDataPaths.getTextStickerFontPath(), "font0.ttf").createNewFile();
        assertEquals(AppSetupActivity.class.getName(), route());

        // Makes an input method of this package the system default, in the package/class form of
        // the default_input_method setting, with the class given relative to the package.
        Settings.Secure.putString(app.getContentResolver(), "default_input_method", app.getPackageName() + "/.LatinIME");
        assertEquals(AppMainActivity.class.getName(), route());
    }
}
