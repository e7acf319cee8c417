/*
 * Starts a local HTTP content server before each test and stops it after, so the emoji store loads
 * its catalogue from it. The first test follows the whole path: the store lists two packs, and a
 * tap on the first pack's thumbnail downloads and unpacks it into the adapter's download
 * directory. It then checks that the zip is gone and that two preference keys name the applied
 * pack. A keyboard opened afterwards must draw a pack picture in its emoji panel. The second test
 * taps the coin-priced pack and checks that the unlock sheet shows and that no folder or zip
 * reaches the disk.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static run.Online.run;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import app.emoji.download.EmojiPackAdapter;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.emoji.AppEEmojiImageView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import prefs.PrefsHelper;

import run.ImeHost;
import run.Online;
import stubserver.ContentServer;

/** The emoji pack store: packs listed from the content server, one downloaded, unpacked and applied (the keyboard's panel draws it), a paid pack locked. */
@RunWith(RobolectricTestRunner.class)
public class AppEmojiOnlineActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Each test binds its own server to the fixed app port, so tearDown must stop it before
        // the next test can bind that port again.
        server = ContentServer.start(ContentServer.APP_PORT);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsPacksAndDownloadsAndAppliesOne() throws Exception {
        Application app = Online.prepare();
        AppEmojiOnlineActivity store = Robolectric.buildActivity(AppEmojiOnlineActivity.class).setup().get();
        run(3000);
        RecyclerView list = store.findViewById(R.id.dataloadingdirect);
        // Without a layout pass no view holders are bound, and findViewHolderForAdapterPosition
        // would return null.
        Online.layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        EmojiPackAdapter.PackHolder row = (EmojiPackAdapter.PackHolder) list.findViewHolderForAdapterPosition(0);
        row.thumbnail.performClick();
        run(5000);
        // The download directory is read from the adapter, so the file checks follow wherever the
        // store really unpacks.
        File dir = store.adapter.downloadDir;
        assertTrue(new File(dir, "Smileys/smileys_1.png").isFile());
        assertFalse(new File(dir, "Smileys.zip").exists());
        SharedPreferences prefs = app.getSharedPreferences(PrefsHelper.getPrefsName(app), 0);
        // The pack is recorded as a file-name prefix plus a folder name: prefix smileys_ and
        // folder Smileys point at the Smileys/smileys_1.png checked above.
        assertEquals("smileys_", prefs.getString("whichemoji", null));
        assertEquals("Smileys", prefs.getString("whichTypeemojiPath", null));

        // The keyboard's emoji panel now draws the pack's pictures (its strips are a plain yellow).
        ImeHost keyboard = new ImeHost();
        MyAppInputView.suggestionStripView.emojiButton.performClick();
        keyboard.layout();
        AppEEmojiImageView cell = ImeHost.find(keyboard.input, AppEEmojiImageView.class).get(0);
        // The cell draws into an offscreen bitmap of its own size, and only its centre pixel is
        // compared.
        Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        assertEquals(0xFFFFD54F, drawn.getPixel(cell.getWidth() / 2, cell.getHeight() / 2));
    }

    @Test
    public void paidPackStaysLockedWhenNothingWasBought() throws Exception {
        Online.prepare();
        AppEmojiOnlineActivity store = Robolectric.buildActivity(AppEmojiOnlineActivity.class).setup().get();
        run(3000);
        RecyclerView list = store.findViewById(R.id.dataloadingdirect);
        Online.layout(list);
        // The catalogue's Animals pack costs coins.
        ((EmojiPackAdapter.PackHolder) list.findViewHolderForAdapterPosition(1)).thumbnail.performClick();
        run(3000);
        Online.assertUnlockSheetShown();
        assertFalse(new File(store.adapter.downloadDir, "Animals").exists());
        assertFalse(new File(store.adapter.downloadDir, "Animals.zip").exists());
    }
}
