/*
 * Checks the animated-background picker against a stub content server, which is started on the
 * app's port before each test and stopped after it. The test lets the screen load its list and
 * taps the second item. It then checks that the GIF and its two preview images were written under
 * the main data folder. It also checks that the preferences hold the chosen name and file, and
 * that the screen ended with RESULT_OK.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import adapter.GifAdapter;
import jack.martin.mykeyboard.myphotokeyboard.R;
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

/** The animated backgrounds: listed from the content server; a tap downloads the GIF and its previews and picks it. */
@RunWith(RobolectricTestRunner.class)
public class AppGifBackgroundsActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Bound to ContentServer.APP_PORT; stop(0) in tearDown frees the port at once so the next
        // test can bind it again.
        server = ContentServer.start(ContentServer.APP_PORT);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void listsBackgroundsAndPicksOne() throws Exception {
        Application app = Online.prepare();
        AppGifBackgroundsActivity screen = Robolectric.buildActivity(AppGifBackgroundsActivity.class).setup().get();
        // The list is read only after run(3000), so the items fetched from the stub server are in
        // the adapter by then.
        run(3000);
        RecyclerView list = screen.findViewById(R.id.gif_recycler);
        // Laid out so that view holders exist, because findViewHolderForAdapterPosition returns
        // null for a position that was never bound.
        Online.layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        ((GifAdapter.GifHolder) list.findViewHolderForAdapterPosition(1)).preview.performClick();
        run(5000);
        // The folder name is appended directly to getMainPath(), so that path must end in a
        // separator for this to point inside it.
        File dir = new File(OnlineDataPaths.getMainPath() + "DIYGIFBackground");
        assertTrue(new File(dir, "snow.gif").length() > 0);
        assertTrue(new File(dir, "snow_big.jpg").length() > 0);
        assertTrue(new File(dir, "snow_small.jpg").length() > 0);
        SharedPreferences prefs = app.getSharedPreferences(PrefsHelper.getPrefsName(app), 0);
        // gif_name_tmp holds the shown name and gif_bg_image the path of the downloaded GIF.
        assertEquals("Snow", prefs.getString("gif_name_tmp", null));
        // Compared as File objects, so the stored string must give the same path as dir plus
        // snow.gif.
        assertEquals(new File(dir, "snow.gif"), new File(prefs.getString("gif_bg_image", "")));
        // Picking a background ends the screen and hands RESULT_OK back to its caller.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
