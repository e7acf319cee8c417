/*
 * Checks the wallpaper gallery for category 0. After the wallpaper screen loads the categories,
 * the gallery lists two wallpapers. Tapping the first cell's container downloads the image and its
 * thumbnail into the stored wallpaper folder, toasts, and points the entry's text at the local
 * file. After a fresh layout the download overlay is gone and tapping the image opens the preview
 * at position 0.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPCategory;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallPPreviewImageActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallpaperActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefsHelper;

import run.Online;
import stubserver.ContentServer;

/** A wallpaper category's gallery: a tap downloads a wallpaper and its thumbnail, which then opens the preview. */
@RunWith(RobolectricTestRunner.class)
public class AppWallPGalleryActivityTest {
    /**
     * A new server is started for each case and stopped in tearDown.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.APP_PORT);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsAWallpaperAndOpensItsPreview() throws Exception {
        Application app = Online.prepare();
        // Called before any download starts.
        Online.nameNetworks();
        Robolectric.buildActivity(AppWallpaperActivity.class).setup();
        // The gallery reads its wallpapers from the loaded categories, so they are fetched first.
        run(3000);
        AppWallPGalleryActivity gallery = Robolectric.buildActivity(AppWallPGalleryActivity.class,
                new Intent().putExtra("CAT_INDEX", 0)).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.wall_gallery_grid);
        Online.layout(grid);
        // The grid must be laid out before its view holders exist.
        assertEquals(2, grid.getAdapter().getItemCount());
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        // The container is the download overlay, so a tap on it starts the download.
        cell.findViewById(R.id.container).performClick();
        // 3 s of app time covers both files.
        run(3000);
        assertEquals("Wallpaper Download Successfully!", ShadowToast.getTextOfLatestToast());
        String dir = app.getSharedPreferences(PrefsHelper.getPrefsName(app), 0).getString("WallaperDataPath", null);
        // blue.png is the full image and bluel.jpg its thumbnail, both in the same folder.
        assertTrue(new File(dir, "blue.png").length() > 0);
        assertTrue(new File(dir, "bluel.jpg").length() > 0);
        // The category entry now holds the local path, which is how other screens know the
        // wallpaper is on disk.
        assertEquals(dir + "/blue.png", AppWallPCategory.getByIndex(0).wallpapers[0].text);
        // The flag is cleared once the download finishes, so further taps are accepted.
        assertFalse(gallery.isDownloading);
        // A fresh layout rebinds the cell from the updated entry.
        Online.layout(grid);
        cell = grid.findViewHolderForAdapterPosition(0).itemView;
        // The overlay is hidden once a local copy exists.
        assertEquals(View.GONE, cell.findViewById(R.id.container).getVisibility());

        cell.findViewById(R.id.wallPImage).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AppWallPPreviewImageActivity.class.getName(), next.getComponent().getClassName());
        // The preview is opened at the tapped position.
        assertEquals(0, next.getIntExtra("POSITION", -1));
    }
}
