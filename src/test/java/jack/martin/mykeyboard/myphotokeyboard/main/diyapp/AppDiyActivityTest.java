package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.GradientDrawable;
import android.widget.GridLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import jack.martin.mykeyboard.myphotokeyboard.LatinIME;
import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import run.Online;
import stubserver.ContentServer;

/** The DIY editor: a background colour picked through its colour options, then Save, gives a new theme that is applied and listed. */
@RunWith(RobolectricTestRunner.class)
public class AppDiyActivityTest {
    private Application app;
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
        AppDiyActivity.pager.setCurrentItem(2);
        Online.layout(editor.getWindow().getDecorView());
        AppDiyActivity.pagerAdapter.getPage(2).findViewById(R.id.imgBg).performClick();
        run(500);
        Dialog picker = ShadowDialog.getLatestDialog();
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
        assertEquals(picked, resources.getInt("bg_color"));
        MyAppInstalledThemeDescription saved = ThemeManager.getInstance().getDiyThemes().get(0);
        assertEquals("My Theme 1", saved.name);
        assertEquals(saved, ThemeManager.getInstance().getAppliedTheme2());
        Online.layout(AppDiyThemeListActivity.themeList);
        assertTrue(Online.texts(AppDiyThemeListActivity.themeList).contains("My Theme 1"));
        assertEquals(AppDiyKeyboardOpenTestActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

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
