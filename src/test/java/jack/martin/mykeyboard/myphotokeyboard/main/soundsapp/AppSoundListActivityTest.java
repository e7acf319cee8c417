/*
 * Checks the key-sound list against a local content server that is started before the test and
 * stopped after it. Setup stores the server address and storage paths and starts the keyboard's
 * theme libraries before the activity is built. The test polls until four rows are shown and then
 * checks the entries at positions 1 to 3. The third server-side entry's file URL must be the
 * stored base URL joined with the sound's path.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.soundsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PrefsHelper;
import stubserver.ContentServer;

/** The key-sound list: "none" and "Default" come first, then the content server's sounds. */
@RunWith(RobolectricTestRunner.class)
public class AppSoundListActivityTest {
    /**
     * One application instance serves setup, the prefs read and the final URL check.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.APP_PORT);
        // The server address, as the splash screen stores it.
        new OnlineDataPaths(app);
        AppCommonMethods.initStoragePaths(app, PrefsHelper.getPrefs(app));
        // The keyboard menu opens this screen, so the keyboard's services run.
        ((MyKeyboardApplication) app).initThemeLibraries();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void listsTheServersSoundsAfterTheTwoFixedOnes() {
        AppSoundListActivity activity = Robolectric.buildActivity(AppSoundListActivity.class).setup().get();
        // This polls at most 50 times. Each round sleeps 50 ms of real time for the server thread
        // and then advances the main looper by 200 ms, stopping once four rows exist: none,
        // Default and the server's two sounds.
        for (int i = 0; i < 50 && activity.recyclerView.getChildCount() < 4; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // If the loop ran out before four rows appeared, this assertion is what fails.
        assertEquals(4, activity.recyclerView.getChildCount());
        assertEquals("Default", activity.visibleSounds.get(1).name);
        assertEquals("Click", activity.visibleSounds.get(2).name);
        // The URL is the stored BASE_URL with "Sounds/pop.wav" appended, so it changes with
        // whatever address setup stored.
        assertEquals(PrefsHelper.getPrefs(app).getString("BASE_URL", "") + "Sounds/pop.wav", activity.visibleSounds.get(3).fileUrl);
    }
}
