/*
 * Walks the keyboard setup screen through its states by faking the input method manager and the
 * secure settings. One InputMethodInfo for this package is listed as installed. The test then
 * marks it enabled, with a change notice, and later makes it the default. After each step it calls
 * onWindowFocusChanged(true) so the screen re-reads its state. Each getNextStartedActivity call
 * takes the next recorded intent in order: privacy, guide, input-method settings, setup again,
 * then the main screen.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.time.Duration;
import java.util.Collections;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.bannerapp.GuideActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppPrivacyPolicyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import run.Online;

/** Keyboard setup: step 1 opens the system's input-method settings, step 2 the picker; enabled and default, it goes on. */
@RunWith(RobolectricTestRunner.class)
public class AppSetupActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enableThenSelectTheKeyboardThenTheMainScreenOpens() {
        // ime.getId() gives package/class name, the value written to default_input_method further
        // down.
        InputMethodInfo ime = new InputMethodInfo(app.getPackageName(), app.getPackageName() + ".LatinIME", "Keyboard", null);
        InputMethodManager imm = app.getSystemService(InputMethodManager.class);
        // Installed but not yet enabled, so the screen starts at the enable step.
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(ime));
        AppSetupActivity setup = Robolectric.buildActivity(AppSetupActivity.class).setup().get();
        assertEquals(AppSimpleSetupActivity.SetupState.USER_SHOULD_ENABLE_KEYBOARD, setup.setupState);
        // The privacy image starts the privacy screen, the first intent recorded.
        setup.privacyImage.performClick();
        assertEquals(AppPrivacyPolicyActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());

        // Step 1: a note, then the system's input-method settings and the guide over them.
        setup.enableButtonImage.performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        // The note's title above its message.
        assertTrue(Online.texts(note.getWindow().getDecorView()).startsWith(
                app.getString(R.string.dialog_title) + "\n" + app.getString(R.string.dialog_message) + "\n"));
        // Dismissing the note leads on; 200 ms of looper time lets the guide and the settings
        // start.
        note.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The guide is recorded before the system settings, so it is read first.
        Intent guide = shadowOf(setup).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide must carry guide_type 100; the default 0 in the call makes a missing extra
        // fail.
        assertEquals(100, guide.getIntExtra("guide_type", 0));
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(setup).getNextStartedActivity().getAction());

        // The user enables the keyboard there: the setup screen comes back on the settings change.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(ime));
        // Fires the change notice on the enabled_input_methods setting, as the system would once
        // the user enables a keyboard.
        app.getContentResolver().notifyChange(Settings.Secure.getUriFor("enabled_input_methods"), null);
        Intent back = shadowOf(setup).getNextStartedActivity();
        assertEquals(AppSetupActivity.class.getName(), back.getComponent().getClassName());
        // back_from_enable_settings marks this restart as coming from the enable step.
        assertTrue(back.getBooleanExtra("back_from_enable_settings", false));
        // Focus back: called directly, as idling the looper would run the step buttons' endless blink.
        setup.onWindowFocusChanged(true);
        assertEquals(AppSimpleSetupActivity.SetupState.USER_SHOULD_ACTIVATE_KEYBOARD, setup.setupState);

        // Step 2: the picker; the user picks this keyboard.
        setup.activateButtonImage.performClick();
        // Tapping step 2 moves the state to USER_OPENED_ACTIVATE_SCREEN before the default has
        // changed.
        assertEquals(AppSimpleSetupActivity.SetupState.USER_OPENED_ACTIVATE_SCREEN, setup.setupState);
        // Makes this keyboard the default, which the next focus change reads.
        Settings.Secure.putString(app.getContentResolver(), "default_input_method", ime.getId());
        setup.onWindowFocusChanged(true);
        Intent main = shadowOf(setup).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), main.getComponent().getClassName());
        // show_loading asks the main screen for the activation dialog that ActivatingDialogTest
        // checks.
        assertTrue(main.getBooleanExtra("show_loading", false));
        // The setup screen finishes itself once the main screen is started.
        assertTrue(setup.isFinishing());
    }
}
