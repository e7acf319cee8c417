/*
 * Opens a theme category, "Classic", against a local content server started before each test and
 * stopped after it. It waits until two cards show, plus a second for the bottom loader to go. It
 * checks their titles and that no retry control is visible. A tap on the first card's apply area
 * must start the detail activity with the theme's id and its download link. The idle helper pairs
 * a short real sleep with advancing the main looper.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.R;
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

/** A category of the content server's theme catalogue: its themes are listed, and a card opens the theme's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class AppCategoryThemeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.APP_PORT);
        // The server address, as the splash screen stores it.
        new OnlineDataPaths(app);
        AppCommonMethods.initStoragePaths(app, PrefsHelper.getPrefs(app));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void listsTheCategorysThemesAndACardOpensItsDetail() {
        // The title extra picks the category; the from extra is passed as the category screen is
        // opened from its list.
        Intent intent = new Intent(app, AppCategoryThemeActivity.class).putExtra("title", "Classic").putExtra("from", "Category");
        AppCategoryThemeActivity activity = Robolectric.buildActivity(AppCategoryThemeActivity.class, intent).setup().get();
        // This polls up to 50 rounds of the idle helper and stops once both cards exist.
        for (int i = 0; i < 50 && activity.recyclerView.getChildCount() < 2; i++) {
            idle(200);
        }
        // The page's bottom loader goes after a second.
        idle(1000);
        assertEquals(2, activity.recyclerView.getChildCount());
        assertEquals("Ocean", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.TitleText)).getText().toString());
        assertEquals("Forest", ((TextView) activity.recyclerView.getChildAt(1).findViewById(R.id.TitleText)).getText().toString());
        // A hidden retry control shows that the load did not fail.
        assertFalse(activity.retryRipple.isShown());

        activity.recyclerView.getChildAt(0).findViewById(R.id.rl_apply_theme).performClick();
        idle(500);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id and the link come from the first card, Ocean; the link is the stored BASE_URL
        // with "Themes/Ocean.zip" appended.
        assertEquals("101", detail.getStringExtra("theme_id"));
        assertEquals(PrefsHelper.getPrefs(app).getString("BASE_URL", "") + "Themes/Ocean.zip", detail.getStringExtra("theme_direct_download_link"));
    }

    private static void idle(long millis) {
        try {
            // The real sleep gives the server's thread time to answer; advancing the looper
            // afterwards runs the callbacks that answer queued.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
