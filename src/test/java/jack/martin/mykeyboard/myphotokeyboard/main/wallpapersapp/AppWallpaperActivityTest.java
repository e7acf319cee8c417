/*
 * Checks the wallpaper screen: after the category list loads from the content server, the grid
 * shows three categories. The open helper taps a cell, reads the started intent, checks its
 * CAT_INDEX and returns the target class. Category 0 leads to the gallery and category 2 to the
 * parallax list.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax.AppParallaxWallActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax.AppWallPGalleryActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import run.Online;
import stubserver.ContentServer;

/** The wallpaper screen: categories listed from the content server; a category opens its gallery, a 3D one the parallax list. */
@RunWith(RobolectricTestRunner.class)
public class AppWallpaperActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be up before Online.prepare and before the screen asks for its list.
        server = ContentServer.start(ContentServer.APP_PORT);
        Online.prepare();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a cell that is not laid out, so the grid
     * must be laid out before this is called.
     */
    private static String open(AppWallpaperActivity screen, RecyclerView grid, int position) throws Exception {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Gives the click's posted handling 200 ms of app time to start the next screen.
        run(200);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A default of -1 makes a missing extra fail, because no position is negative.
        assertEquals(position, next.getIntExtra("CAT_INDEX", -1));
        return next.getComponent().getClassName();
    }

    @Test
    public void listsCategoriesFromTheServerAndOpensThem() throws Exception {
        AppWallpaperActivity screen = Robolectric.buildActivity(AppWallpaperActivity.class).setup().get();
        // Waits 3 s of app time for the category fetch.
        run(3000);
        RecyclerView grid = screen.findViewById(R.id.grid_view);
        // Lays out the grid so its view holders exist and can be clicked.
        Online.layout(grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(AppWallPGalleryActivity.class.getName(), open(screen, grid, 0));
        // Position 2 is the 3D category, so it opens the parallax list and not the gallery.
        assertEquals(AppParallaxWallActivity.class.getName(), open(screen, grid, 2));
    }
}
