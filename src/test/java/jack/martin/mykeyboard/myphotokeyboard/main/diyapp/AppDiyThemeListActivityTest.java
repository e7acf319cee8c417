/*
 * Plants one saved DIY theme by copying a theme zip out of the app's assets and unzipping it under
 * the DIY root as "My Theme 1". It then loads the themes and waits for the theme manager to list
 * them. The list screen must show exactly one entry, and the row text contains "Mountain", a name
 * that comes from the zip's contents since the folder is named otherwise. A click on the view with
 * the given numeric id must then start AppDiyActivity with "thmeEdit" false.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Application;
import android.content.Intent;

import java.io.File;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.KeyboardBackgroundUtils;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import run.Online;

/** The saved DIY themes: listed in the grid; the create button opens the editor for a new theme. */
@RunWith(RobolectricTestRunner.class)
public class AppDiyThemeListActivityTest {
    @Test
    public void listsTheSavedThemesAndCreateOpensTheEditor() throws Exception {
        Application app = Online.prepare();
        // One DIY theme saved earlier: a theme folder under the DIY theme root.
        File zip = new File(app.getCacheDir(), "saved.zip");
        // Assets are not plain files, so the zip is first copied to a cache file because unzip
        // takes a file path.
        try (java.io.InputStream in = app.getAssets().open("default_theme_zip/mountain_1000.zip")) {
            java.nio.file.Files.copy(in, zip.toPath());
        }
        // The name is joined to the root with no separator, so this relies on getDiyDefaultTheme
        // ending in one.
        KeyboardBackgroundUtils.unzip(zip.getPath(), OnlineDataPaths.getDiyDefaultTheme() + "My Theme 1");
        ((MyKeyboardApplication) app).initThemeLibraries();
        ThemeManager.getInstance().loadThemes();
        // Polls for up to 50 rounds of 100 ms, about 5 s of looper time, until the DIY list is no
        // longer empty.
        for (int i = 0; i < 50 && ThemeManager.getInstance().getDiyThemes().isEmpty(); i++) {
            run(100);
        }

        AppDiyThemeListActivity list = Robolectric.buildActivity(AppDiyThemeListActivity.class).setup().get();
        run(500);
        Online.layout(AppDiyThemeListActivity.themeList);
        assertEquals(1, AppDiyThemeListActivity.themeList.getAdapter().getItemCount());
        assertTrue(Online.texts(AppDiyThemeListActivity.themeList).contains("Mountain"));

        list.findViewById(2131428171).performClick();
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(AppDiyActivity.class.getName(), editor.getComponent().getClassName());
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(editor.getBooleanExtra("thmeEdit", true));
    }
}
