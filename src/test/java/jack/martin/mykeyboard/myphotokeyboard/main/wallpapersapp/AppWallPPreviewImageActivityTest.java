/*
 * Checks the wallpaper preview for a wallpaper already on disk. It copies a stub image into the
 * stored wallpaper folder and loads the categories through the wallpaper screen, so the first
 * entry names the local file. It then opens the preview for section 0, position 0. Set must start
 * a chooser around an ATTACH_DATA intent with a content URI, and Download must end with a success
 * toast from a background save.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.wallpapersapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import jack.martin.mykeyboard.myphotokeyboard.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.PrefsHelper;

import run.Online;
import stubserver.ContentServer;

/** The preview of a downloaded wallpaper: Set hands it to the system's "set as wallpaper" chooser with a content URI; Download saves it to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class AppWallPPreviewImageActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each case and stopped in tearDown.
        server = ContentServer.start(ContentServer.APP_PORT);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void setsADownloadedWallpaper() throws Exception {
        // Prepares the app for online use and returns the application; the stored wallpaper path
        // must be set by now.
        Application app = Online.prepare();
        // A wallpaper downloaded before: the category list then names the local copy.
        File dir = new File(app.getSharedPreferences(PrefsHelper.getPrefsName(app), 0).getString("WallaperDataPath", null));
        dir.mkdirs();
        // Files.copy throws FileAlreadyExistsException if blue.png is already there. The relative
        // source path resolves against the working directory, so the run must start from the
        // project root.
        Files.copy(Paths.get("stubs/content/Wallpaper/PREMIUM/blue.png"), new File(dir, "blue.png").toPath());
        Robolectric.buildActivity(AppWallpaperActivity.class).setup();
        // Gives the category screen 3 s of app time to fetch its list before the preview reads it.
        run(3000);
        // SECTION and POSITION pick the first category and its first wallpaper, the blue.png
        // copied above.
        AppWallPPreviewImageActivity preview = Robolectric.buildActivity(AppWallPPreviewImageActivity.class,
                new Intent().putExtra("SECTION", 0).putExtra("POSITION", 0)).setup().get();
        // The download controls only show once the wallpaper has a local copy to act on.
        assertEquals(View.VISIBLE, preview.downloadLayout.getVisibility());

        preview.setButton.performClick();
        // The set action goes through the system chooser, so the recorded intent is ACTION_CHOOSER
        // with the real intent in EXTRA_INTENT.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // A content URI is checked, not a file URI, so the receiving app can read the image
        // through a content provider.
        assertEquals("content", attach.getData().getScheme());
        assertTrue(attach.getData().getPath().endsWith("blue.png"));

        // The current toast count is the baseline, so an earlier toast is not mistaken for the
        // save's toast.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        preview.downloadButton.performClick();
        // The save runs on a background thread: wait (up to 10 s) for its toast.
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(80);
            run(100);
        }
        // Only the latest toast's text is checked, so a later toast would replace this one.
        assertEquals("Wallpaper Saved Successfully!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
