/*
 * Checks the suggestion strip's "doctor" state reached by typing and deleting one letter, so no
 * word is left to suggest. Started activities are read from the application's shadow, which each
 * test clears before clicking so assertStarted sees only the click's start. The second test fakes
 * the device memory before creating the keyboard and checks the panel's label, percentage and
 * progress bar, its show/hide toggle, and what its boost button does.
 */
package app.keyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import jack.martin.mykeyboard.myphotokeyboard.R;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppBatteryBoostActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppCpuCoolActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost.AppRamBoostActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MySuggestionStripView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import run.ImeHost;

/**
 * The keyboard's "doctor": with no words to suggest the strip shows its cool-down, battery and memory buttons, each
 * opening its boost screen, and its RAM button, which shows or hides the doctor panel with the memory in use.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPanelTest {
    @Test
    public void theStripsDoctorButtonsOpenTheBoostScreens() {
        Application app = RuntimeEnvironment.getApplication();
        ImeHost keyboard = new ImeHost();
        // Typing then deleting 'a' leaves an empty word, the state in which the strip shows its
        // doctor buttons.
        keyboard.press('a');
        keyboard.press(com.android.inputmethod.latin.Constants.CODE_DELETE);
        ImeHost.idle(500);
        MySuggestionStripView strip = MyAppInputView.suggestionStripView;
        assertEquals(View.VISIBLE, strip.stripContent.getVisibility());
        // Drops any activity started while the keyboard came up, so the first assertStarted reads
        // the settings button's start.
        shadowOf(app).clearNextStartedActivities();

        // Going by the code, the strip's settings, theme and clipboard buttons start the CPU cool,
        // battery boost and RAM boost screens.
        strip.settingsButton.performClick();
        assertStarted(app, AppCpuCoolActivity.class);
        strip.themeButton.performClick();
        assertStarted(app, AppBatteryBoostActivity.class);
        strip.clipboardButton.performClick();
        assertStarted(app, AppRamBoostActivity.class);
    }

    @Test
    public void theStripsRamButtonShowsTheMemoryInUseOnThePanelWhoseBoostButtonOpensTheBoostScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 × 2^30 bytes in total.
        memory.totalMem = 4L << 30;
        // 3L << 29 is 3 × 2^29 bytes, that is 1.5 × 2^30 available, leaving 2.5 of 4 in use.
        memory.availMem = 3L << 29;
        // The fake memory figures are set before the keyboard is created.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ImeHost keyboard = new ImeHost();
        keyboard.press('a');
        keyboard.press(com.android.inputmethod.latin.Constants.CODE_DELETE);
        ImeHost.idle(500);
        MyAppInputView input = (MyAppInputView) keyboard.input;
        MySuggestionStripView strip = MyAppInputView.suggestionStripView;
        // The panel starts hidden.
        assertEquals(View.GONE, input.doctorRootView.getVisibility());

        strip.ramButton.performClick();
        assertEquals(View.VISIBLE, input.doctorRootView.getVisibility());
        ProgressBar bar = input.doctorRootView.findViewById(R.id.doctor_progress_bar);
        assertEquals("RAM STATUS", ((TextView) input.doctorRootView.findViewById(R.id.doctor_textView)).getText().toString());
        // 1.5 GB free of 4 GB: 63 % in use.
        assertEquals("63%", ((TextView) input.doctorRootView.findViewById(R.id.doctor_opimize_details)).getText().toString());
        // 2.5 / 4 is 62.5 %, so the bar's progress matches the rounded 63 shown in the label.
        assertEquals(63, bar.getProgress());
        // A second click on the RAM button hides the panel again.
        strip.ramButton.performClick();
        assertEquals(View.GONE, input.doctorRootView.getVisibility());

        // Reopens the panel, then clears the start list so only the boost button's start is read.
        strip.ramButton.performClick();
        shadowOf(app).clearNextStartedActivities();
        input.doctorRootView.findViewById(R.id.doctor_button).performClick();
        assertEquals(View.GONE, input.doctorRootView.getVisibility());
        assertStarted(app, AppRamBoostActivity.class);
        // Boosted now: the strip's doctor tip waits a day before it shows again.
        assertFalse(MyAppPreferences.getInstance().isShowDoctorNotification());
    }

    /**
     * Fails with a NullPointerException if nothing was started; the flag check is needed because
     * the starts come from the keyboard service rather than an activity, and Android needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
     */
    private static void assertStarted(Application app, Class<?> screen) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
