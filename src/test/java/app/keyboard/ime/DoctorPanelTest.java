package app.keyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppBatteryBoostActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppCpuCoolActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppRamBoostActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import run.ImeHost;

/** The keyboard's "doctor": with no words to suggest the strip shows its cool-down, battery and memory buttons, each opening its boost screen. */
@RunWith(RobolectricTestRunner.class)
public class DoctorPanelTest {
    @Test
    public void theStripsDoctorButtonsOpenTheBoostScreens() {
        Application app = RuntimeEnvironment.getApplication();
        ImeHost keyboard = new ImeHost();
        keyboard.press('a');
        keyboard.press(com.android.inputmethod.latin.Constants.CODE_DELETE);
        ImeHost.idle(500);
        MySuggestionStripView strip = MyAppInputView.suggestionStripView;
        assertEquals(View.VISIBLE, strip.stripContent.getVisibility());
        shadowOf(app).clearNextStartedActivities();

        strip.settingsButton.performClick();
        assertStarted(app, AppCpuCoolActivity.class);
        strip.themeButton.performClick();
        assertStarted(app, AppBatteryBoostActivity.class);
        strip.clipboardButton.performClick();
        assertStarted(app, AppRamBoostActivity.class);
    }

    private static void assertStarted(Application app, Class<?> screen) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
