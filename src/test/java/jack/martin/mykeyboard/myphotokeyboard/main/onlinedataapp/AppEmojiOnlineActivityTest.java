package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static run.Online.run;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import app.emoji.download.EmojiPackAdapter;
import jack.martin.mykeyboard.myphotokeyboard.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import prefs.PrefsHelper;

import run.Online;
import stubserver.ContentServer;

/** The emoji pack store: packs listed from the content server, one downloaded, unpacked and applied, a paid pack locked. */
@RunWith(RobolectricTestRunner.class)
public class AppEmojiOnlineActivityTest {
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
    public void listsPacksAndDownloadsAndAppliesOne() throws Exception {
        Application app = Online.prepare();
        AppEmojiOnlineActivity store = Robolectric.buildActivity(AppEmojiOnlineActivity.class).setup().get();
        run(3000);
        RecyclerView list = store.findViewById(R.id.dataloadingdirect);
        Online.layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        EmojiPackAdapter.PackHolder row = (EmojiPackAdapter.PackHolder) list.findViewHolderForAdapterPosition(0);
        row.thumbnail.performClick();
        run(5000);
        File dir = store.adapter.downloadDir;
        assertTrue(new File(dir, "Smileys/smileys_1.png").isFile());
        assertFalse(new File(dir, "Smileys.zip").exists());
        SharedPreferences prefs = app.getSharedPreferences(PrefsHelper.getPrefsName(app), 0);
        assertEquals("smileys_", prefs.getString("whichemoji", null));
        assertEquals("Smileys", prefs.getString("whichTypeemojiPath", null));
    }

    @Test
    public void paidPackStaysLockedWhenNothingWasBought() throws Exception {
        Online.prepare();
        AppEmojiOnlineActivity store = Robolectric.buildActivity(AppEmojiOnlineActivity.class).setup().get();
        run(3000);
        RecyclerView list = store.findViewById(R.id.dataloadingdirect);
        Online.layout(list);
        // No list of the catalogue marks a pack paid (the parser leaves every pack "FREE"), so a paid one is marked here.
        AppEmojiOnlineActivity.visibleEmojis.get(0).tier = "PREMIUM";
        ((EmojiPackAdapter.PackHolder) list.findViewHolderForAdapterPosition(0)).thumbnail.performClick();
        run(3000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(Online.texts(sheet.getWindow().getDecorView()).contains("Watch Video to Download"));
        assertFalse(new File(store.adapter.downloadDir, "Smileys").exists());
        assertFalse(new File(store.adapter.downloadDir, "Smileys.zip").exists());
    }
}
