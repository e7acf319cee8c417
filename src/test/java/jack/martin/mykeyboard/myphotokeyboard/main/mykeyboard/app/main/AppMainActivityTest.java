package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.aboutapp.AppAboutUsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.settingsapp.AppSettingsActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ContentServer;

/** The main screen: a home shortcut opens its screen, a drawer item its screen, back offers the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {
    private HttpServer server;
    private AppMainActivity main;

    @Before
    public void start() throws Exception {
        server = ContentServer.start(ContentServer.APP_PORT);
        main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        idle(500);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String next() throws InterruptedException {
        idle(500);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aShortcutOpensItsScreen() throws Exception {
        main.shortcutIcon12.performClick();
        assertEquals(AppSettingsActivity.class.getName(), next());
    }

    @Test
    public void aDrawerItemOpensItsScreen() throws Exception {
        assertTrue(main.navigationView.getMenu().performIdentifierAction(R.id.nav_about, 0));
        assertEquals(AppAboutUsActivity.class.getName(), next());
        assertTrue(main.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0));
        assertEquals(AppSettingsActivity.class.getName(), next());
    }

    @Test
    public void backAsksBeforeExitAndYesEndsTheTask() throws Exception {
        main.onBackPressed();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        View yes = find(dialog.getWindow().getDecorView(), "Yes");
        assertNotNull("the dialog shows \"Yes\"", yes);
        assertNotNull(find(dialog.getWindow().getDecorView(), "Are You Want to Exit?"));
        yes.performClick();
        idle(600);
        assertTrue(!dialog.isShowing() && main.isFinishing());
    }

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
