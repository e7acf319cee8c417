/*
 * Opens the crop screen on a stub image, presses Done and checks the saved result: the path stored
 * under "crop_path" in the app's preferences, a non-empty file there, and the activity finishing
 * with RESULT_OK.
 */
package jack.martin.mykeyboard.myphotokeyboard.cropview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static run.Online.run;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.io.File;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.PrefsHelper;

import run.Online;

/** The crop screen: Done crops the picked image and saves it as a keyboard background. */
@RunWith(RobolectricTestRunner.class)
public class AppCropActivityTest {
    @Test
    public void cropsAndSavesTheImage() throws Exception {
        Application app = Online.prepare();
        // A plain file path relative to the working folder, passed in the "image_uri" extra.
        String image = new File("stubs/content/Bg/plain1.jpg").getAbsolutePath();
        AppCropActivity crop = Robolectric.buildActivity(AppCropActivity.class, new Intent().putExtra("image_uri", image)).setup().get();
        // The crop view needs a size before the image loads, then a second of work.
        Online.layout(crop.getWindow().getDecorView());
        run(1000);
        crop.findViewById(R.id.crop_done).performClick();
        // Three seconds for cropping and saving to finish.
        run(3000);
        // Defaults to "", which fails the prefix check if nothing was saved.
        String saved = app.getSharedPreferences(PrefsHelper.getPrefsName(app), 0).getString("crop_path", "");
        assertTrue(saved, saved.startsWith(OnlineDataPaths.getMainPath() + "DIYBackground/Image_"));
        assertTrue(new File(saved).length() > 0);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }
}
