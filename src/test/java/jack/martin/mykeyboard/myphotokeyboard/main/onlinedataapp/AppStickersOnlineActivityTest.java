/*
 * Runs the sticker store against a local content server started before each test and stopped after
 * it. openPack lists the two packs, taps a whole row and builds the detail activity from the fired
 * intent, returning it so a test can read its views. The free-pack test downloads and unpacks the
 * pack through the static action button and checks the button reads "Done". It then steps the same
 * button to "Delete" and deletes the pack while the network reports no capabilities. The paid-pack
 * test checks the premium badge, the unlock sheet and that nothing was written.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.content.Intent;
import android.net.ConnectivityManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import run.Online;
import stubserver.ContentServer;

/** The sticker store: packs listed from the content server, a free pack downloaded, unpacked and deleted, a paid pack locked. */
@RunWith(RobolectricTestRunner.class)
public class AppStickersOnlineActivityTest {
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

    /** Opens the store, taps a pack of the list (the catalogue's Cats is free, Dogs costs coins) and opens its detail screen. */
    private AppStickerDetailActivity openPack(int position) throws Exception {
        AppStickersOnlineActivity store = Robolectric.buildActivity(AppStickersOnlineActivity.class,
                new Intent().putExtra("from", "main")).setup().get();
        run(3000);
        RecyclerView list = store.findViewById(R.id.stickerList);
        Online.layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Unlike the GIF store, this list reacts to a tap on the whole row view.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(500);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(AppStickerDetailActivity.class.getName(), next.getComponent().getClassName());
        // The built detail activity is returned so the paid-pack test can read its badge text.
        return Robolectric.buildActivity(AppStickerDetailActivity.class, next).setup().get();
    }

    @Test
    public void listsPacksAndDownloadsAndUnpacksOne() throws Exception {
        openPack(0);
        TextView button = AppStickerDetailActivity.actionButton;
        assertEquals("Download Sticker", button.getText().toString());
        button.performClick();
        run(5000);
        assertEquals("Done", button.getText().toString());
        assertTrue(new File(OnlineDataPaths.getStickerPath(), "Cats/set1/cats_1.png").isFile());
        assertFalse(new File(OnlineDataPaths.getStickerPath(), "Cats.zip").exists());

        // Offline, the downloaded pack can still be deleted.
        button.performClick();
        assertEquals("Delete", button.getText().toString());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Empty network capabilities on the active network make the device look offline, so the
        // delete that follows must not depend on connectivity.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        button.performClick();
        assertEquals("Download Sticker", button.getText().toString());
        // Deleting removes the whole unpacked folder, and the button returns to its download
        // label.
        assertFalse(new File(OnlineDataPaths.getStickerPath(), "Cats").exists());
    }

    @Test
    public void paidPackStaysLockedWhenNothingWasBought() throws Exception {
        // The billing stand-in has sold nothing: remove-ads stays off, the coin concept on.
        AppStickerDetailActivity detail = openPack(1);
        // The badge text is compared exactly, trailing space included.
        assertEquals("Premium ", ((TextView) detail.findViewById(R.id.badgeText)).getText().toString());
        AppStickerDetailActivity.actionButton.performClick();
        run(3000);
        Online.assertUnlockSheetShown();
        assertFalse(new File(OnlineDataPaths.getStickerPath(), "Dogs").exists());
        assertFalse(new File(OnlineDataPaths.getStickerPath(), "Dogs.zip").exists());
    }
}
