/*
 * Opens the main screen against a stub content server and checks its navigation, its exit dialog
 * and its update check. start() starts the server and prepares the app through Online.prepare. It
 * then sets up the theme and language services by hand and builds the main screen, idling it for
 * 500 ms; stop() shuts the server down. A click on the main screen only records the intent it
 * starts. open() therefore builds and lays out that activity from the intent and returns it for
 * the class check. find() searches a view tree for a text view that shows a given text.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.aboutapp.AppAboutUsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.fontsapp.AppFontsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.gifsapp.AppGifsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.languageapp.AppLanguageActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiArtOnlineActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppEmojiOnlineActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppGifStickersOnlineActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppStickersOnlineActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.themesapp.AppSearchThemeActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.tutorialapp.AppHelpActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallpaperActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import run.Online;
import stubserver.ContentServer;

/** The main screen: each home shortcut and drawer item opens its screen (created and laid out), back offers the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {
    private HttpServer server;
    /**
     * The screen under test, rebuilt before each test by start().
     */
    private AppMainActivity main;

    @Before
    public void start() throws Exception {
        // Started before the screen is built, so the screen's requests made during creation have a
        // server to reach.
        server = ContentServer.start(ContentServer.APP_PORT);
        Online.prepare();
        // The app sets up its theme and language services once the SIM country check passes; the host has no SIM.
        ((MyKeyboardApplication) RuntimeEnvironment.getApplication()).initDataLibs();
        // setup() runs create, start, postCreate, resume and visible in that order.
        main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idle(500);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Sleeps 20 ms of real time first, so work handed over from other threads can reach the main
     * looper before its clock is advanced by millis.
     */
    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void eachShortcutOpensItsScreen() throws Exception {
        // The Themes shortcut starts no activity; it shows the fragment container inside the main
        // screen.
        main.shortcutIcon1.performClick();
        // Lays out the whole window so the newly shown container is measured before the next idle.
        Online.layout(main.getWindow().getDecorView());
        idle(500);
        assertEquals("Themes shows the theme tabs", View.VISIBLE, main.fragmentContainer.getVisibility());
        main.shortcutIcon2.performClick();
        assertEquals("Home hides them", View.GONE, main.fragmentContainer.getVisibility());
        // Paired by index with screens: shortcuts[i] must start screens[i]. The first entry, the
        // ripple button's child view, opens the theme search.
        View[] shortcuts = {main.rippleButton.getChildView(), main.shortcutIcon3, main.shortcutIcon4, main.shortcutIcon5, main.shortcutIcon6,
                main.shortcutIcon7, main.shortcutIcon8, main.shortcutIcon9, main.shortcutIcon10, main.shortcutIcon11, main.shortcutIcon12};
        Class<?>[] screens = {AppSearchThemeActivity.class, AppStickersOnlineActivity.class, AppGifStickersOnlineActivity.class,
                AppEmojiArtOnlineActivity.class, AppLanguageActivity.class, AppEmojiOnlineActivity.class, AppFontsActivity.class,
                AppWallpaperActivity.class, AppTranslatorActivity.class, AppGifsActivity.class, AppSettingsActivity.class};
        // open() takes each started intent off the queue, so every check sees only the intent from
        // its own click.
        for (int i = 0; i < shortcuts.length; i++) {
            shortcuts[i].performClick();
            assertEquals(screens[i], open().getClass());
        }
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        // Paired by index with screens, as in the shortcut test.
        int[] items = {R.id.nav_online_emoji, R.id.nav_settings, R.id.nav_need_help, R.id.nav_about};
        Class<?>[] screens = {AppEmojiOnlineActivity.class, AppSettingsActivity.class, AppHelpActivity.class, AppAboutUsActivity.class};
        // Kept after the loop: the last screen opened is About, whose texts are checked below.
        Activity screen = null;
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction returns false when the id is not a shown item of the menu,
            // so a missing item fails here.
            assertTrue(main.navigationView.getMenu().performIdentifierAction(items[i], 0));
            assertEquals(screens[i], (screen = open()).getClass());
        }
        // The expected string is a run of texts joined by newlines, so these buttons must appear
        // in this order in the view tree.
        assertTrue("each About button carries its word", Online.texts(screen.getWindow().getDecorView())
                .contains("Back\nShare\nEmail us\nRate us\nCheck for update\nPrivacy policy\n"));
        // The update check starts no screen; its outcome is read from the latest toast after
        // Online.run(1500).
        assertTrue(main.navigationView.getMenu().performIdentifierAction(R.id.nav_check_update, 0));
        Online.run(1500);
        assertEquals("Already Updated...!", ShadowToast.getTextOfLatestToast());
        // The launcher item brings back the theme tabs in the container, as the Themes shortcut
        // does.
        assertTrue(main.navigationView.getMenu().performIdentifierAction(R.id.nav_launcher, 0));
        assertEquals("Themes shows the theme tabs", View.VISIBLE, main.fragmentContainer.getVisibility());
    }

    /** Creates, resumes and lays out the screen that the main screen started, as the phone would. */
    private Activity open() throws Exception {
        // Idles first so the click's started intent is recorded before it is read.
        idle(500);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The screen is built from the started intent itself, so any extras it carries reach the
        // new activity.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Online.layout(screen.getWindow().getDecorView());
        idle(500);
        return screen;
    }

    @Test
    public void backAsksBeforeExitAndYesEndsTheTask() throws Exception {
        // Back shows the exit dialog; 100 ms of looper time lets it appear.
        main.onBackPressed();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Found by its text in the dialog's window, searched depth first.
        View yes = find(dialog.getWindow().getDecorView(), "Yes");
        assertNotNull("the dialog shows \"Yes\"", yes);
        assertNotNull(find(dialog.getWindow().getDecorView(), "Are You Want to Exit?"));
        yes.performClick();
        idle(600);
        // One assertion for both outcomes: the dialog has closed and the main screen is finishing.
        assertTrue(!dialog.isShowing() && main.isFinishing());
    }

    /**
     * Depth-first search from view that returns the first TextView, in child order, whose text
     * equals text exactly, or null when none matches. contentEquals compares character content, so
     * styled text with the same characters also matches. Buttons extend TextView, so their labels
     * are found as well.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
