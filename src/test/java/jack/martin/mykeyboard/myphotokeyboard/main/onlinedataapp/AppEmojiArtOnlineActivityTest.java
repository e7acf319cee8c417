package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import run.Online;
import stubserver.ContentServer;

/** The emoji art store: packs listed from the content server, one opened, downloaded and unpacked, a paid pack locked. */
@RunWith(RobolectricTestRunner.class)
public class AppEmojiArtOnlineActivityTest {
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

    /** Opens the store, taps the first pack of the list and opens the detail screen it starts. */
    private static void openFirstPack(String type) throws Exception {
        AppEmojiArtOnlineActivity store = Robolectric.buildActivity(AppEmojiArtOnlineActivity.class,
                new Intent().putExtra("from", "main")).setup().get();
        run(3000);
        RecyclerView list = store.findViewById(R.id.recyclerView);
        Online.layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // No list of the catalogue marks a pack paid (the parser leaves every pack "FREE"), so a paid one is marked here.
        AppEmojiArtOnlineActivity.visibleItems.get(0).type = type;
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        run(500);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(AppEmojiArtDetailActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AppEmojiArtDetailActivity.class, next).setup();
    }

    @Test
    public void listsPacksAndDownloadsAndUnpacksOne() throws Exception {
        openFirstPack("FREE");
        TextView button = AppEmojiArtDetailActivity.downloadButton;
        assertEquals("Download Emoji Art", button.getText().toString());
        button.performClick();
        run(5000);
        assertEquals("Done", button.getText().toString());
        assertTrue(new File(OnlineDataPaths.getEmojiArtFilePath(), "Hearts/art.txt").isFile());
        assertFalse(new File(OnlineDataPaths.getEmojiArtFilePath(), "Hearts.zip").exists());
    }

    @Test
    public void paidPackStaysLockedWhenNothingWasBought() throws Exception {
        openFirstPack("PREMIUM");
        AppEmojiArtDetailActivity.downloadButton.performClick();
        run(3000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(Online.texts(sheet.getWindow().getDecorView()).contains("Watch Video to Download"));
        assertFalse(new File(OnlineDataPaths.getEmojiArtFilePath(), "Hearts").exists());
        assertFalse(new File(OnlineDataPaths.getEmojiArtFilePath(), "Hearts.zip").exists());
    }
}
