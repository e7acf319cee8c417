/*
 * Robolectric tests run the emoji art store against the stub content server. openPack opens the
 * store, waits for its two-pack catalogue, taps a pack, and starts the detail screen from the
 * intent that tap produced. One test downloads the free pack, checks that the zip is removed after
 * unpacking, and types its first art from the keyboard's art tab. The other two check that the
 * download button stays usable after the storage dialog is cancelled, and that a paid pack opens
 * the unlock sheet without writing any files.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import run.ImeHost;
import run.Online;
import stubserver.ContentServer;

/** The emoji art store: packs listed from the content server, one opened, downloaded and unpacked (its arts typed from the keyboard's art tab), a paid pack locked. */
@RunWith(RobolectricTestRunner.class)
public class AppEmojiArtOnlineActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Every test gets its own server on the fixed port and freshly prepared online data.
        server = ContentServer.start(ContentServer.APP_PORT);
        Online.prepare();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Opens the store, taps a pack of the list (the catalogue's Hearts is free, Stars costs coins) and opens its detail screen. */
    private static void openPack(int position) throws Exception {
        AppEmojiArtOnlineActivity store = Robolectric.buildActivity(AppEmojiArtOnlineActivity.class,
                new Intent().putExtra("from", "main")).setup().get();
        // Three seconds let the catalogue request finish before the list is laid out and counted.
        run(3000);
        RecyclerView list = store.findViewById(R.id.recyclerView);
        Online.layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list must be laid out first, or no view holder exists for the position.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(500);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(AppEmojiArtDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the exact intent that the tap started.
        Robolectric.buildActivity(AppEmojiArtDetailActivity.class, next).setup();
    }

    @Test
    public void listsPacksAndDownloadsOneThatTheKeyboardsArtTabTypes() throws Exception {
        openPack(0);
        TextView button = AppEmojiArtDetailActivity.downloadButton;
        assertEquals("Download Emoji Art", button.getText().toString());
        button.performClick();
        run(5000);
        // After the download, the button reads "Done" and the zip is gone from the art folder,
        // since only the unpacked pack remains.
        assertEquals("Done", button.getText().toString());
        assertFalse(new File(OnlineDataPaths.getEmojiArtFilePath(), "Hearts.zip").exists());

        // The keyboard's art tab shows the pack's arts on the page after the custom one, and a tap types one.
        ImeHost keyboard = new ImeHost();
        MyAppInputView input = (MyAppInputView) keyboard.input;
        input.artTab.getChildView().performClick();
        // The pack's arts are on page 1, after the custom art page.
        RecyclerView arts = input.pagerAdapter.pages.get(1).findViewById(R.id.page_recycler);
        Online.layout(arts);
        arts.getChildAt(0).performClick();
        assertEquals("<3 <3 <3", keyboard.field.getText().toString());
    }

    @Test
    public void closingTheStoragePopupWithoutAllowingLeavesTheButtonUsable() throws Exception {
        openPack(0);
        // With the permission denied, the button's click shows a dialog, which the test cancels
        // instead of allowing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_MEDIA_IMAGES");
        AppEmojiArtDetailActivity.downloadButton.performClick();
        run(500);
        ShadowDialog.getLatestDialog().cancel();
        run(1000);
        // The button must still be clickable and keep its original text.
        assertTrue(AppEmojiArtDetailActivity.downloadButton.isClickable());
        assertEquals("Download Emoji Art", AppEmojiArtDetailActivity.downloadButton.getText().toString());
    }

    @Test
    public void paidPackStaysLockedWhenNothingWasBought() throws Exception {
        openPack(1);
        AppEmojiArtDetailActivity.downloadButton.performClick();
        run(3000);
        // With nothing bought, the paid pack shows the unlock sheet and writes neither its folder
        // nor its zip.
        Online.assertUnlockSheetShown();
        assertFalse(new File(OnlineDataPaths.getEmojiArtFilePath(), "Stars").exists());
        assertFalse(new File(OnlineDataPaths.getEmojiArtFilePath(), "Stars.zip").exists());

        // Cancel closes the sheet, and the pack's button can be tapped again.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ArrayList<View> cancel = new ArrayList<>();
        // The sheet's Cancel button is found by its text in the dialog's window.
        sheet.getWindow().getDecorView().findViewsWithText(cancel, "Cancel", View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(AppEmojiArtDetailActivity.downloadButton.isClickable());
    }
}
