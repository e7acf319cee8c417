/*
 * Runs the GIF-sticker store against a local content server that is started before each test and
 * stopped after it. Both tests go through openPack, which lists the two packs, taps one thumbnail
 * and builds the detail activity from the intent the store fired. The detail screen's static
 * download button is then driven. For the free pack it moves from "Download Sticker" to "Done",
 * with the GIF unpacked under the sticker path and the zip removed. For the paid pack it brings up
 * the unlock sheet and writes no folder.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import jack.martin.mykeyboard.myphotokeyboard.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import run.Online;
import stubserver.ContentServer;

/** The GIF-sticker store: packs listed from the content server, one downloaded and unpacked, a paid pack locked. */
@RunWith(RobolectricTestRunner.class)
public class AppGifStickersOnlineActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.APP_PORT);
        // Preparation sits in setUp because every test here needs the store's online state.
        Online.prepare();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Opens the store, taps a pack of the list (the catalogue's Waves is free, Sparks costs coins) and opens its detail screen. */
    private static void openPack(int position) throws Exception {
        AppGifStickersOnlineActivity store = Robolectric.buildActivity(AppGifStickersOnlineActivity.class,
                new Intent().putExtra("from", "main")).setup().get();
        run(3000);
        RecyclerView list = store.findViewById(R.id.recyclerView);
        Online.layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The tap goes to the pack_thumb view inside the row, not to the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pack_thumb).performClick();
        run(500);
        // Robolectric does not launch the next activity itself, so the fired intent is read from
        // the shadow and its activity is built by hand.
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(AppGifStickerDetailActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AppGifStickerDetailActivity.class, next).setup();
    }

    @Test
    public void listsPacksAndDownloadsAndUnpacksOne() throws Exception {
        openPack(0);
        // The button is a static field, read after openPack so that it belongs to the detail
        // screen just built.
        TextView button = AppGifStickerDetailActivity.downloadButton;
        assertEquals("Download Sticker", button.getText().toString());
        button.performClick();
        run(5000);
        assertEquals("Done", button.getText().toString());
        assertTrue(new File(OnlineDataPaths.getGifStickerPath(), "Waves/set1/waves_1.gif").isFile());
        // Only the unpacked folder may remain; the archive is expected to be deleted.
        assertFalse(new File(OnlineDataPaths.getGifStickerPath(), "Waves.zip").exists());
    }

    @Test
    public void paidPackStaysLockedWhenNothingWasBought() throws Exception {
        openPack(1);
        AppGifStickerDetailActivity.downloadButton.performClick();
        run(3000);
        Online.assertUnlockSheetShown();
        // A locked pack must leave no unpacked folder behind.
        assertFalse(new File(OnlineDataPaths.getGifStickerPath(), "Sparks").exists());
    }
}
