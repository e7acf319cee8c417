/*
 * Drives the theme catalogue end to end against a local content server on the app's port. Setup
 * stores the server address and storage paths, grants media-image reading, starts the theme
 * libraries and marks the active network as validated. The open helper taps a card on the category
 * list and then builds the detail screen from the intent that the list started. One case
 * downloads, unpacks and applies a free theme, and the other checks that a premium card shows a
 * dialog and writes nothing.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import prefs.PrefsHelper;
import stubserver.ContentServer;

/** A catalogue theme's detail screen, opened from its category's card: QUICK DOWNLOAD installs the theme and APPLY applies it; the catalogue's paid theme stays locked. */
@RunWith(RobolectricTestRunner.class)
public class AppThemeDetailActivityTest {
    /**
     * This is the Robolectric application, and the cast in setUp requires it to be a
     * MyKeyboardApplication; otherwise a ClassCastException is thrown.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each case and stopped in tearDown, so every case gets a
        // fresh server on the same port.
        server = ContentServer.start(ContentServer.APP_PORT);
        // The server address, as the splash screen stores it.
        new OnlineDataPaths(app);
        // Runs after the server address has been stored and before the theme libraries start, so
        // those libraries find their storage paths set.
        AppCommonMethods.initStoragePaths(app, PrefsHelper.getPrefs(app));
        // Storage was allowed, and the theme services run (as once the keyboard has started).
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ((MyKeyboardApplication) app).initThemeLibraries();
        // The network reaches the internet.
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // The capabilities are built through the shadow because the framework gives no public
        // constructor for them.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        // VALIDATED is the flag that says the network's internet access was confirmed, so any
        // connectivity check the screens make passes.
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to the active network, because that is the one that is
        // queried.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), validated);
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server without waiting for open exchanges, which frees the port
        // before the next case starts.
        server.stop(0);
    }

    /** The detail screen as the category list's card opens it, with the server's theme. */
    private AppThemeDetailActivity open(String category, int card) {
        // The title extra names the category to list, so "Classic" and "Simple" select different
        // card sets.
        Intent list = new Intent(app, AppCategoryThemeActivity.class).putExtra("title", category).putExtra("from", "Category");
        AppCategoryThemeActivity activity = Robolectric.buildActivity(AppCategoryThemeActivity.class, list).setup().get();
        // Polls until the card at index card exists, meaning the child count is above card; for
        // card 1, two children are needed. It gives up after 50 rounds of 200 ms of app time, and
        // then getChildAt returns null and the click fails.
        for (int i = 0; i < 50 && activity.recyclerView.getChildCount() <= card; i++) {
            idle(200);
        }
        // The cards take taps 400 ms after the clock's start (their debounce), as a user's would come.
        idle(500);
        // The tap goes to the card's rl_apply_theme view, which starts the detail screen.
        activity.recyclerView.getChildAt(card).findViewById(R.id.rl_apply_theme).performClick();
        // Lets the posted click handling run so the start intent is recorded before it is read.
        idle(500);
        // The detail screen receives exactly the intent the list built, extras included.
        return Robolectric.buildActivity(AppThemeDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void quickDownloadInstallsTheThemeAndApplyAppliesIt() {
        // The first Classic card is the free theme that unpacks as Ocean with id 101.
        AppThemeDetailActivity activity = open("Classic", 0);
        assertEquals("QUICK DOWNLOAD", activity.applyLabel.getText().toString());
        activity.applyButton.performClick();
        // Waits up to 100 rounds of 100 ms of app time for the download and unpack to finish; the
        // assertEquals that follows reports a timeout.
        for (int i = 0; i < 100 && !activity.applyLabel.getText().toString().equals("APPLY"); i++) {
            idle(100);
        }
        assertEquals("APPLY", activity.applyLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.applyLabel.getVisibility());
        // The archive unpacks into a folder named after the theme and its id, here Ocean_101, with
        // resources.json inside.
        assertTrue(new File(OnlineDataPaths.getThemePath(), "Ocean_101/resources.json").exists());
        assertFalse("the zip is removed", new File(OnlineDataPaths.getThemePath(), "Ocean.zip").exists());

        // A second press on the same button now applies the theme instead of downloading it.
        activity.applyButton.performClick();
        for (int i = 0; i < 100 && !activity.applyLabel.getText().toString().equals("APPLIED"); i++) {
            idle(100);
        }
        assertEquals("APPLIED", activity.applyLabel.getText().toString());
        // The applied theme's id must match the id in the unpacked folder's name, 101.
        assertEquals(101, ThemeManager.getInstance().getAppliedTheme2().id);
    }

    @Test
    public void aPremiumThemeOffersTheRewardInsteadOfDownloading() {
        // The second Simple card is the paid one. Leaf_104 is the folder a download of it would
        // create.
        AppThemeDetailActivity activity = open("Simple", 1);
        activity.applyButton.performClick();
        // Leaves 2 s of app time, so a download that did start would have had time to write its
        // folder.
        idle(2000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("QUICK DOWNLOAD", activity.applyLabel.getText().toString());
        assertFalse(new File(OnlineDataPaths.getThemePath(), "Leaf_104").exists());
    }

    /**
     * Sleeps 50 ms of real time so the server and download threads can progress, then runs the
     * main looper's tasks that fall due within millis. An interrupt fails the case as an
     * AssertionError instead of being swallowed.
     */
    private static void idle(long millis) {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
