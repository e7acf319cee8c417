/*
 * Starts the local content server before each test and stops it after, then opens the fonts screen
 * and lets its list load from the server. Three entries are expected. The test taps a view inside
 * the row at position 1 and waits for the download. The font file must land in the font folder,
 * and the default shared preferences must point "curr_font" at its absolute path, with "fontfrom"
 * set to "sdcard".
 */
package jack.martin.mykeyboard.myphotokeyboard.main.fontsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static run.Online.run;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import run.Online;
import stubserver.ContentServer;

/** The fonts screen: fonts listed from the content server after the built-in default; a tapped font downloads and becomes the keyboard's. */
@RunWith(RobolectricTestRunner.class)
public class AppFontsActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.APP_PORT);
        Online.prepare();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void listsFontsAndDownloadsAndAppliesOne() throws Exception {
        AppFontsActivity screen = Robolectric.buildActivity(AppFontsActivity.class).setup().get();
        run(3000);
        RecyclerView grid = screen.findViewById(R.id.attractiveLay);
        Online.layout(grid);
        // The built-in default is at position 0, and the server's fonts fill the remaining rows.
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(2131428389).performClick();
        run(3000);
        // The file name is the one the server lists for the font at position 1, saved under the
        // font folder as given.
        File font = new File(OnlineDataPaths.getFontFilePath(), "DejaVuSansMono-Oblique.ttf");
        assertTrue(font.isFile());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals("sdcard", prefs.getString("fontfrom", null));
        // The stored value is the absolute path of the downloaded file, so the keyboard can load
        // it from there.
        assertEquals(font.getAbsolutePath(), prefs.getString("curr_font", null));
    }
}
