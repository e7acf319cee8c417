/*
 * Two end-to-end tests of the DIY theme editor share one setup: start the local content server,
 * prepare the app, load the theme libraries and register this keyboard as the default input
 * method. The first test picks a colour swatch and saves. It then checks the files under the DIY
 * root, the theme manager's list and applied theme, and the static theme list screen. The second
 * test feeds a gallery picture through the crop screen and saves. It then compares pixels of the
 * stored background, and of the keyboard's drawn background, with the source picture. Both tests
 * expect their save to be named "My Theme 1".
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.GradientDrawable;
import android.widget.GridLayout;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.diy.background.DiyBackgroundFragment;
import jack.martin.mykeyboard.myphotokeyboard.LatinIME;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.cropview.AppCropActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardContainer;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import report.EntryItem;
import run.ImeHost;
import run.Online;
import stubserver.ContentServer;

/** The DIY editor: a background colour picked through its colour options, or a gallery picture cropped, then Save, gives a new theme that is applied and listed. */
@RunWith(RobolectricTestRunner.class)
public class AppDiyActivityTest {
    private Application app;
    /**
     * Set in setUp and stopped in tearDown, so each test gets a fresh server on the same port.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.APP_PORT);
        app = Online.prepare();
        ((MyKeyboardApplication) app).initThemeLibraries();
        // This keyboard is the phone's input method.
        Settings.Secure.putString(app.getContentResolver(), "default_input_method", new ComponentName(app, LatinIME.class).flattenToString());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void savesAPickedBackgroundColourAsANewAppliedTheme() throws Exception {
        // The saved-theme list is open behind the editor.
        Robolectric.buildActivity(AppDiyThemeListActivity.class).setup();
        Intent intent = new Intent(app, AppDiyActivity.class).putExtra("thmeEdit", false).putExtra("ifFromKbd", false);
        AppDiyActivity editor = Robolectric.buildActivity(AppDiyActivity.class, intent).setup().get();
        run(1000);
        // Nothing edited yet: Save refuses.
        editor.contentImage.performClick();
        assertEquals("Edit Something...!", ShadowToast.getTextOfLatestToast());

        // Open the editor; the background page offers its colour options; pick BG COLOR and a swatch.
        editor.fabPrimary.performClick();
        run(1000);
        // Both pager and pagerAdapter are static on AppDiyActivity. The layout that follows makes
        // page 2's views exist before findViewById runs on it.
        AppDiyActivity.pager.setCurrentItem(2);
        Online.layout(editor.getWindow().getDecorView());
        AppDiyActivity.pagerAdapter.getPage(2).findViewById(R.id.imgBg).performClick();
        run(500);
        Dialog picker = ShadowDialog.getLatestDialog();
        // find walks the dialog's view tree and returns the first GridLayout. Child 3, the fourth
        // swatch, is chosen, and its colour is read before the click so the saved value can be
        // compared with it.
        View swatch = find(picker.getWindow().getDecorView(), GridLayout.class).getChildAt(3);
        int picked = ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
        swatch.performClick();
        run(500);

        editor.contentImage.performClick();
        run(3000);
        File theme = new File(OnlineDataPaths.getDiyDefaultTheme(), "My Theme 1");
        assertTrue(new File(theme, "resources.json").isFile());
        assertTrue(new File(theme, "description.json").isFile());
        JSONObject resources = new JSONObject(new String(Files.readAllBytes(new File(theme, "resources.json").toPath())));
        assertTrue(resources.getBoolean("isBgColorApply"));
        // The stored bg_color must be the same ARGB int as the swatch's GradientDrawable colour.
        assertEquals(picked, resources.getInt("bg_color"));
        MyAppInstalledThemeDescription saved = ThemeManager.getInstance().getDiyThemes().get(0);
        assertEquals("My Theme 1", saved.name);
        // assertEquals compares with equals, so the applied theme must match the first listed DIY
        // theme.
        assertEquals(saved, ThemeManager.getInstance().getAppliedTheme2());
        Online.layout(AppDiyThemeListActivity.themeList);
        assertTrue(Online.texts(AppDiyThemeListActivity.themeList).contains("My Theme 1"));
        // After a save, the editor's next started screen is the keyboard test activity.
        assertEquals(AppDiyKeyboardOpenTestActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesAGalleryPictureAsTheBackgroundBehindTheKeys() throws Exception {
        AppDiyActivity editor = Robolectric.buildActivity(AppDiyActivity.class, new Intent(app, AppDiyActivity.class).putExtra("thmeEdit", false)).setup().get();
        run(1000);
        // Background page, gallery: the picker returns a picture, the crop screen crops and saves it and returns to the editor.
        editor.fabPrimary.performClick();
        run(1000);
        Online.layout(editor.getWindow().getDecorView());
        // The background page is found among the attached fragments by type rather than by pager
        // index.
        for (Fragment page : editor.getSupportFragmentManager().getFragments()) {
            if (page instanceof DiyBackgroundFragment) {
                ((DiyBackgroundFragment) page).galleryButton.performClick();
            }
        }
        run(500);
        // The path is relative to the working directory, so the test must run from the directory
        // that holds stubs.
        String picture = new File("stubs/content/Bg/plain1.jpg").getAbsolutePath();
        ArrayList<EntryItem> picked = new ArrayList<>(List.of(new EntryItem("plain1.jpg", picture, 0)));
        // This stands in for the picker's answer, a one-item list under "ImagePickerImages",
        // delivered under the editor's own request intent.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
        // Handling that result makes the editor start the crop screen for a result; this intent is
        // also the key for handing the crop result back.
        Intent cropping = shadowOf(editor).getNextStartedActivityForResult().intent;
        AppCropActivity crop = Robolectric.buildActivity(AppCropActivity.class, cropping).setup().get();
        Online.layout(crop.getWindow().getDecorView());
        run(1000);
        crop.findViewById(R.id.crop_done).performClick();
        // Time for the crop screen to write the cropped image and set its result.
        run(3000);
        shadowOf(editor).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        run(3000);

        // Save: the theme's background is the picture, and the keyboard bound to a field paints it behind the keys
        // (native graphics: the theme loader's Drawable.createFromResourceStream decodes real pixels only there).
        editor.contentImage.performClick();
        run(3000);
        File theme = new File(OnlineDataPaths.getDiyDefaultTheme(), "My Theme 1");
        JSONObject resources = new JSONObject(new String(Files.readAllBytes(new File(theme, "resources.json").toPath())));
        // "background" in resources.json is a file name relative to the theme folder.
        Bitmap shown = BitmapFactory.decodeFile(new File(theme, resources.getString("background")).getPath());
        // The reference colour is sampled from the source at (10,10). The centre of the stored
        // image is compared with it, which only holds when the picture is uniform in colour.
        int colour = BitmapFactory.decodeFile(picture).getPixel(10, 10);
        assertNear(colour, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // The first MyKeyboardContainer in the bound input view is the one measured below.
        MyKeyboardContainer keys = ImeHost.find(new ImeHost().input, MyKeyboardContainer.class).get(0);
        Bitmap behind = Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888);
        // A drawable draws within its bounds, so they are set to the container's full size before
        // drawing into a bitmap of that size.
        keys.theme.hintDrawable.setBounds(0, 0, keys.getWidth(), keys.getHeight());
        keys.theme.hintDrawable.draw(new Canvas(behind));
        assertNear(colour, behind.getPixel(keys.getWidth() / 2, keys.getHeight() / 2));
    }

    /**
     * Compares the blue, green and red bytes (shifts 0, 8 and 16) and ignores alpha. Each byte
     * must differ by less than 12. For example, 0xFF3366CC against 0xFF3A60D0 gives differences of
     * 4, 6 and 7, so it passes; the failure message is the actual colour in hex.
     */
    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 12);
        }
    }

    /**
     * A depth-first search that checks a view before its children. It returns the first match,
     * which may be the root itself, or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
