package jack.martin.mykeyboard.myphotokeyboard.main.introapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.LauncherSplashActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** First run: the default theme zip, theme JSON and sticker font are copied from the assets, the theme unzipped. */
@RunWith(RobolectricTestRunner.class)
public class AppCopyDataActivityTest {
    @Test
    public void copiesAndUnzipsTheDefaultDataThenGoesBackToTheSplash() throws Exception {
        // The app sets up its theme and language services once the SIM country check passes; the host has no SIM.
        ((MyKeyboardApplication) RuntimeEnvironment.getApplication()).initDataLibs();
        AppCopyDataActivity copy = Robolectric.buildActivity(AppCopyDataActivity.class).setup().get();
        // The last step waits 4 s on its own thread before it reports.
        for (int i = 0; i < 120 && !copy.statusView.getText().toString().startsWith("Application"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Application Initilized Successfully.", copy.statusView.getText().toString());

        File themes = new File(OnlineDataPaths.getThemePath());
        assertTrue(new File(themes, "mountain_1000/description.json").isFile());
        assertTrue(new File(themes, "mountain_1000/drawable-hdpi/top_bg.png").isFile());
        assertFalse("the zip is deleted once unpacked", new File(themes, "mountain_1000.zip").exists());
        assertTrue(new File(OnlineDataPaths.getMainPath(), "resources.json").length() > 0);
        assertTrue(new File(OnlineDataPaths.getTextStickerFontPath(), "font0.ttf").length() > 0);

        // The keyboard is not yet the default one, so "continue" goes back to the splash for the setup.
        copy.retryButton.performClick();
        Intent next = shadowOf(copy).getNextStartedActivity();
        assertEquals(LauncherSplashActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isComeFresh", true));
        assertTrue(copy.isFinishing());
    }

    @Test
    public void aCopyThatFailsIsReportedAndNotFollowedBySuccess() throws Exception {
        ((MyKeyboardApplication) RuntimeEnvironment.getApplication()).initDataLibs();
        new OnlineDataPaths(RuntimeEnvironment.getApplication());
        // A plain file stands where the sticker fonts folder goes, so the font copy fails.
        File fonts = new File(OnlineDataPaths.getTextStickerFontPath());
        assertTrue(fonts.delete() && fonts.createNewFile());
        AppCopyDataActivity copy = Robolectric.buildActivity(AppCopyDataActivity.class).setup().get();
        for (int i = 0; i < 120 && copy.retryButton.getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The rest of the chain (unzip, then the 4 s init step) still runs to its end.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Something Went to Wrong in Coping Data.", copy.statusView.getText().toString());
    }
}
