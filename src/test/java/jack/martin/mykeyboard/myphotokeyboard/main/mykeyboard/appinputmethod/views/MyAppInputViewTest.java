/*
 * Robolectric tests drive the keyboard's input view through the ImeHost harness against a stub
 * HTTP content server that is started before each test and stopped after it. Each test seeds the
 * on-disk data folders with small PNG or JSON files, or relies on the server's catalogue. It then
 * clicks tabs or strip buttons and advances the main looper with ImeHost.idle or Online.run.
 * Finally it checks panel visibility, the field's text, the pager's pages, or the send intent
 * given to the chooser. The helpers at the end lay lists out so their child views exist,
 * synthesize finger taps, scroll grids to their end to load the next page, and write image and
 * text files.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.gifs.adapters.GifGridAdapter;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.emoji.AppEEmojiImageView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import run.ImeHost;
import run.Online;
import stubserver.ContentServer;

/** The in-keyboard emoji panel: the strip's emoji button shows the emoji grid, and a tapped emoji goes into the field. */
@RunWith(RobolectricTestRunner.class)
public class MyAppInputViewTest {
    /**
     * The stub content server for the current test, kept so that tearDown can stop it.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Every test gets a fresh server on the fixed ContentServer.APP_PORT, and stopping it in
        // tearDown frees that port for the next test's start.
        server = ContentServer.start(ContentServer.APP_PORT);
    }

    @After
    public void tearDown() {
        // A delay of zero stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void emojiButtonShowsEmojisAndATapCommitsOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ImeHost keyboard = new ImeHost();
        // The strip and the key view are reached through static fields of MyAppInputView, not
        // through the host. Layout and a 500 ms idle let the panel switch settle before the
        // checks.
        MyAppInputView.suggestionStripView.emojiButton.performClick();
        keyboard.layout();
        ImeHost.idle(500);

        // The emoji panel replaces the keys: the panel is visible while the key view is gone.
        assertEquals(View.VISIBLE, ((MyAppInputView) keyboard.input).getEmojiPanelRoot().getVisibility());
        assertEquals(View.GONE, MyAppInputView.keyboardView.getVisibility());
        // ImeHost.find collects every emoji view under the input view. The click on the first one
        // must commit that emoji's surrogate pair as the field's whole text.
        List<AppEEmojiImageView> emojis = ImeHost.find(keyboard.input, AppEEmojiImageView.class);
        assertFalse(emojis.isEmpty());
        emojis.get(0).performClick();
        ImeHost.idle(200);
        assertEquals("\uD83D\uDE00", keyboard.field.getText().toString());
    }

    @Test
    public void stickerAndGifStickerTabsShowThePacksOnDiskAndATapSendsTheImage() throws IOException {
        Application app = Online.prepare();
        // The "cats" pack holds an icon and one sticker. The tap is expected to send smile.png, so
        // the pack's icon.png is not expected as the first item.
        File stickers = new File(OnlineDataPaths.getStickerPath(), "cats/stickers");
        png(new File(stickers, "icon.png"));
        png(new File(stickers, "smile.png"));
        // A GIF-sticker pack of seven entries carries the animated copies in its "gif" folder.
        File gifPack = new File(OnlineDataPaths.getGifStickerPath(), "dogs");
        // The still copy goes under "stickers" and the animated copy of the same name under "gif".
        png(new File(gifPack, "stickers/wave.png"));
        png(new File(gifPack, "gif/wave.gif"));
        // These five files are written with PNG content whatever their extension.
        for (String name : new String[] {"icon.png", "preview_img.webp", "contents.json", "tray.png", "info.txt"}) {
            png(new File(gifPack, name));
        }
        ImeHost keyboard = new ImeHost();
        MyAppInputView input = (MyAppInputView) keyboard.input;

        // Opening the sticker tab shows the content panel. tapFirstItem returns the stream URI of
        // the send intent, and only its file name is compared.
        input.stickerTab.getChildView().performClick();
        assertEquals(View.VISIBLE, input.contentPanel.getVisibility());
        assertEquals("smile.png", lastPathSegment(tapFirstItem(app, input)));

        input.gifStickerTab.getChildView().performClick();
        // For a GIF sticker, the tap sends wave.gif from the gif folder, not the wave.png that the
        // grid is built from.
        assertEquals("wave.gif", lastPathSegment(tapFirstItem(app, input)));
    }

    @Test
    public void artAndEmoticonTabsListTheirItemsAndATapTypesOne() throws IOException {
        Online.prepare();
        // An art pack named "faces", with its image and a JSON file whose artInfo array holds one
        // art.
        File art = new File(OnlineDataPaths.getEmojiArtFilePath(), "faces");
        png(new File(art, "faces.png"));
        write(new File(art, "faces.json"), "{\"artInfo\":[{\"artid\":\"(=^_^=)\"}]}");
        ImeHost keyboard = new ImeHost();
        MyAppInputView input = (MyAppInputView) keyboard.input;

        input.artTab.getChildView().performClick();
        // Page 0 is the custom art page, so the pack's single art is on page 1.
        assertEquals("the custom art page and one page for the pack", 2, input.pagerAdapter.getCount());
        firstItem(input, 1).performClick();
        assertEquals("(=^_^=)", keyboard.field.getText().toString());

        // The field keeps the art typed before, so the emoticon tab's first item on page 2 is
        // appended, giving "(=^_^=):)".
        input.emoticonTab.getChildView().performClick();
        firstItem(input, 2).performClick();
        assertEquals("(=^_^=):)", keyboard.field.getText().toString());
    }

    @Test
    public void gifTabShowsTagsATagOrATypedSearchShowsItsGifsAndCloseGoesBackToTheKeys() throws Exception {
        Online.prepare();
        ImeHost keyboard = new ImeHost();
        MyAppInputView input = (MyAppInputView) keyboard.input;
        input.gifTab.getChildView().performClick();
        // Two seconds of looper time let the tag request to the stub server finish.
        Online.run(2000);
        // Page 0 holds two lists: the tag grid and the results grid, which shows the GIFs of a tag
        // or a search.
        View page = input.pagerAdapter.pages.get(0);
        RecyclerView tags = page.findViewById(R.id.gif_tag_recycler);
        RecyclerView results = page.findViewById(R.id.gif_tags_recycler);
        // The page is laid out first so that the tag list has child views whose texts can be read.
        Online.layout(page);
        assertTrue(Online.texts(tags).contains("#blue") && Online.texts(tags).contains("#green"));

        // Tapping the first tag hides the tag grid, titles the section with the tag's name without
        // its "#", and fills the results with that tag's two GIFs.
        tags.getChildAt(0).performClick();
        Online.run(2000);
        assertEquals(View.GONE, tags.getVisibility());
        assertEquals("blue", ((TextView) page.findViewById(R.id.gif_section_title)).getText().toString());
        assertEquals("the two blue GIFs", 2, results.getAdapter().getItemCount());
        // Close brings the tag grid back.
        page.findViewById(R.id.gif_tags_close).performClick();
        assertEquals(View.VISIBLE, tags.getVisibility());

        // The header's search button opens the strip's search bar over the keys; submitting shows the GIFs found.
        input.sybeZaButton.performClick();
        assertEquals(View.VISIBLE, MySuggestionStripView.searchBar.getVisibility());
        // The stub server answers this query with one GIF, so the results grid holds exactly one
        // item.
        MySuggestionStripView.searchField.setText("green square 2");
        MyAppInputView.suggestionStripView.searchSubmitButton.performClick();
        Online.run(2000);
        assertEquals(1, results.getAdapter().getItemCount());

        // The close animation runs on a view on screen: the input view in a window (the host's; the IME window can't be shown here).
        ((ViewGroup) input.getParent()).removeView(input);
        keyboard.host.addContentView(input, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tapping the close tab runs the animation. Idling 1000 ms lets it finish, and the layout
        // gives the key view a nonzero height.
        input.closeTab.getChildView().performClick();
        ImeHost.idle(1000);
        keyboard.layout();
        assertEquals(View.GONE, MyAppInputView.mainPanel.getVisibility());
        assertTrue("the keys are on screen", MyAppInputView.keyboardView.isShown() && MyAppInputView.keyboardView.getHeight() > 0);
    }

    @Test
    public void otherGifCategoryPagesLoadTheirGifsWhenSelected() throws Exception {
        // openGifTab has already opened the GIF tab and waited for its first load.
        MyAppInputView input = openGifTab();
        // Swiping to the second page (Love) shows the server's love GIFs in a grid instead of the tags.
        input.viewPager.setCurrentItem(1);
        Online.run(2000);
        View love = input.pagerAdapter.pages.get(1);
        assertEquals(View.GONE, love.findViewById(R.id.gif_tag_recycler).getVisibility());
        // The love page's first server page holds 18 GIFs, and the first of them has id "2101".
        assertEquals("the first love GIF of the first page", "2101", firstGifId(love, 18));

        // Tapping the first title goes back to the tag grid.
        ImeHost.find(input.tabIndicator, CommonPagerTitleView.class).get(0).performClick();
        Online.run(500);
        assertEquals(0, input.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, input.pagerAdapter.pages.get(0).findViewById(R.id.gif_tag_recycler).getVisibility());
    }

    @Test
    public void gifGridsLoadTheNextPageWhenScrolledToTheEnd() throws Exception {
        MyAppInputView input = openGifTab();
        // The same love page is selected here by tapping its title instead of calling
        // setCurrentItem.
        ImeHost.find(input.tabIndicator, CommonPagerTitleView.class).get(1).performClick();
        Online.run(2000);
        View love = input.pagerAdapter.pages.get(1);
        // Only the count check matters here; the returned id is ignored.
        firstGifId(love, 18);
        scrollDown(love.findViewById(R.id.gif_page_recycler));
        // Scrolling to the end fetches the next page, which brings the grid from 18 to 19 items.
        assertEquals("the 19th love GIF", 19, ((RecyclerView) love.findViewById(R.id.gif_page_recycler)).getAdapter().getItemCount());

        // The strip's search results page on as well.
        input.sybeZaButton.performClick();
        MySuggestionStripView.searchField.setText("love");
        MyAppInputView.suggestionStripView.searchSubmitButton.performClick();
        Online.run(2000);
        RecyclerView results = love.findViewById(R.id.gif_tags_recycler);
        // The search results page the same way: 18 items from the first request, then 19 after
        // scrolling.
        assertEquals(18, results.getAdapter().getItemCount());
        scrollDown(results);
        assertEquals(19, results.getAdapter().getItemCount());
    }

    /**
     * Prepares the online data, builds a keyboard, opens its GIF tab and waits two seconds for the
     * tags. The ImeHost itself is not kept; callers use the returned view.
     */
    private static MyAppInputView openGifTab() throws InterruptedException {
        Online.prepare();
        MyAppInputView input = (MyAppInputView) new ImeHost().input;
        input.gifTab.getChildView().performClick();
        Online.run(2000);
        return input;
    }

    /** The id of the first GIF the page's grid shows, after checking how many it holds. */
    private static String firstGifId(View page, int count) {
        // Asserts that the grid is visible and holds count items before reading the first GIF's id
        // from the adapter's list.
        RecyclerView grid = page.findViewById(R.id.gif_page_recycler);
        assertEquals(View.VISIBLE, grid.getVisibility());
        GifGridAdapter<?> adapter = (GifGridAdapter<?>) grid.getAdapter();
        assertEquals(count, adapter.getItemCount());
        return adapter.getList().get(0).getId();
    }

    /**
     * Scrolls the list down to its end, as a finger would; the next page then loads. The thumbnails show no picture
     * here (rows of a few pixels), so the list is laid out just a few rows high to have something to scroll.
     */
    private static void scrollDown(RecyclerView list) throws InterruptedException {
        // Measured and laid out exactly 1080 by 12 pixels, a few rows high. A 100000-pixel scroll
        // then surely reaches the end, and two seconds let the next page's request finish.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(12, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 12);
        list.scrollBy(0, 100000);
        Online.run(2000);
    }

    /** The first item of a tab page's list, laid out as on the phone. */
    private static View firstItem(MyAppInputView input, int page) {
        // Online.layout lays the list out so it has children. The assertion makes sure
        // getChildAt(0) is not null.
        RecyclerView list = input.pagerAdapter.pages.get(page).findViewById(R.id.page_recycler);
        Online.layout(list);
        assertTrue(list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** A finger tap on the first item of the first page; returns the picture the chooser is asked to send. */
    private static Uri tapFirstItem(Application app, MyAppInputView input) {
        // Idling first lets the page fill. Clearing the started activities makes
        // getNextStartedActivity return the chooser from this tap only.
        ImeHost.idle(200);
        shadowOf(app).clearNextStartedActivities();
        RecyclerView list = input.pagerAdapter.pages.get(0).findViewById(R.id.page_recycler);
        View item = firstItem(input, 0);
        long now = SystemClock.uptimeMillis();
        // The item's centre in the list's coordinates, since getLeft and getTop are relative to
        // the list.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // A down and an up at the same point, 50 ms apart and well within the long-press timeout,
        // so the list treats them as a plain tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ImeHost.idle(200);
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and the picture's URI is
        // that intent's EXTRA_STREAM.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static String lastPathSegment(Uri uri) {
        return uri.getLastPathSegment();
    }

    private static void png(File file) throws IOException {
        // The parent folders are created first, because the stream does not create them.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 blank bitmap encoded as PNG. The quality value of 100 does not change
            // lossless PNG output.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        // Writes the text as UTF-8, after creating the parent folders, replacing any file already
        // there.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
