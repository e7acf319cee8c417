/*
 * Walks through the 3D wallpaper flow against the content server. The wallpaper screen first loads
 * the categories, and then the parallax list for category 2 starts out empty. Its download button
 * opens the download screen, which offers two packs. Tapping the first one unpacks layers1 into
 * the stored 3D wallpaper folder, removes the zip and finishes with RESULT_OK. Feeding that result
 * back makes the list show one pack, which opens the display screen. That screen shows the third
 * layer and starts the live wallpaper change, storing type "1".
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp.AppWallpaperActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import prefs.PrefsHelper;

import run.Online;
import stubserver.ContentServer;

/** The 3D wallpapers: a layer pack downloaded from the content server, listed, shown layer by layer and set live. */
@RunWith(RobolectricTestRunner.class)
public class AppParallaxWallActivityTest {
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
    public void downloadsALayerPackThenShowsAndSetsIt() throws Exception {
        Application app = Online.prepare();
        // Called before any download starts.
        Online.nameNetworks();
        Robolectric.buildActivity(AppWallpaperActivity.class).setup();
        // The parallax list reads category 2 from the list this screen loads, so 3 s of app time
        // are given for the fetch.
        run(3000);
        // The controller is kept in a variable; only its activity is used below.
        ActivityController<AppParallaxWallActivity> listing = Robolectric.buildActivity(AppParallaxWallActivity.class,
                new Intent().putExtra("CAT_INDEX", 2)).setup();
        AppParallaxWallActivity parallax = listing.get();
        RecyclerView grid = parallax.findViewById(R.id.parallax_grid);
        // No pack has been downloaded yet, so the list is empty.
        assertEquals(0, grid.getAdapter().getItemCount());

        parallax.findViewById(R.id.parallax_download).performClick();
        Intent toDownload = shadowOf(parallax).getNextStartedActivity();
        assertEquals(AppDownloadParallaxWallActivity.class.getName(), toDownload.getComponent().getClassName());
        // Built from the same intent that was started, so the download screen gets the same extras
        // the list put in.
        AppDownloadParallaxWallActivity download = Robolectric.buildActivity(AppDownloadParallaxWallActivity.class, toDownload).setup().get();
        RecyclerView offered = download.findViewById(R.id.parallax_grid);
        Online.layout(offered);
        // The server offers two packs; only the first is downloaded.
        assertEquals(2, offered.getAdapter().getItemCount());
        offered.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wallpItemCard).performClick();
        // 5 s of app time covers both the download and the unzip.
        run(5000);
        // The pack unpacks into a folder named layers1 under the path stored as
        // GfxWallpaperDataPath.
        File pack = new File(app.getSharedPreferences(PrefsHelper.getPrefsName(app), 0).getString("GfxWallpaperDataPath", null), "layers1");
        assertTrue(new File(pack, "layer_3.png").length() > 0);
        // The archive is deleted once unpacked, so only the folder remains.
        assertFalse(new File(pack.getParentFile(), "layers1.zip").exists());
        assertTrue(download.isFinishing());
        // RESULT_OK is what tells the list to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());

        // Delivers the download screen's result to the list under the original intent, as if the
        // user had come back to it.
        shadowOf(parallax).receiveResult(toDownload, Activity.RESULT_OK, null);
        Online.layout(grid);
        // The list now finds the one unpacked pack on disk.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wallpItemCard).performClick();
        // Tapping the pack's card starts the display screen.
        Intent toDisplay = shadowOf(parallax).getNextStartedActivity();
        assertEquals(AppDisplayParallaxWallActivity.class.getName(), toDisplay.getComponent().getClassName());
        AppDisplayParallaxWallActivity display = Robolectric.buildActivity(AppDisplayParallaxWallActivity.class, toDisplay).setup().get();
        // A visible view alone is not enough; its drawable must also be set, which shows that
        // layer_3.png was read.
        assertEquals(View.VISIBLE, display.layer3View.getVisibility());
        assertNotNull(display.layer3View.getDrawable());
        display.findViewById(R.id.parallax_set_live).performClick();
        Intent live = shadowOf(display).getNextStartedActivity();
        // The live wallpaper picker is started by action, so the intent has no component.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", live.getAction());
        // The display screen stores type "1" in the "activity" preferences when it sets the
        // wallpaper live.
        assertEquals("1", display.getSharedPreferences("activity", 0).getString("type", null));
    }
}
