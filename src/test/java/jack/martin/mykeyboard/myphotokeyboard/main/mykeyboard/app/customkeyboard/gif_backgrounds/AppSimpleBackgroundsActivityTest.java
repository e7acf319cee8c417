/*
 * Checks the plain-background picker against a stub content server, which is started on the app's
 * port before each test and stopped after it. After loading, the pager must hold one page per
 * category with matching tab titles. Tapping the second item on the first page must save
 * plain2.jpg under the main data folder and store its absolute path in the preferences. The screen
 * must then finish with RESULT_OK.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.PrefsHelper;

import run.Online;
import stubserver.ContentServer;

/** The plain backgrounds: tabs per category from the content server; a tap downloads the background and picks it. */
@RunWith(RobolectricTestRunner.class)
public class AppSimpleBackgroundsActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Bound to ContentServer.APP_PORT; stop(0) in tearDown frees it at once for the next test.
        server = ContentServer.start(ContentServer.APP_PORT);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void listsTabsAndPicksABackground() throws Exception {
        Application app = Online.prepare();
        AppSimpleBackgroundsActivity screen = Robolectric.buildActivity(AppSimpleBackgroundsActivity.class).setup().get();
        run(3000);
        assertEquals(2, screen.viewPager.getAdapter().getCount());
        // Online.texts ends each tab title with a newline, in tab order, so the string is the two
        // category names in order.
        assertEquals("Plain\nSoft\n", Online.texts(screen.tabLayout));
        // The first page's fragment view is the RecyclerView itself; it is laid out before its
        // holders are looked up, since unbound positions give no holder.
        RecyclerView page = (RecyclerView) screen.pages.get(0).getView();
        Online.layout(page);
        assertEquals(2, page.getAdapter().getItemCount());
        // Taps the second background of the first category, which the assertions expect to be
        // saved as plain2.jpg.
        page.findViewHolderForAdapterPosition(1).itemView.performClick();
        run(3000);
        File file = new File(OnlineDataPaths.getMainPath() + "DIYBackground", "plain2.jpg");
        assertTrue(file.length() > 0);
        // simple_gif_bg must hold the absolute path of the saved file, not a relative one.
        assertEquals(file.getAbsolutePath(), app.getSharedPreferences(PrefsHelper.getPrefsName(app), 0).getString("simple_gif_bg", null));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
