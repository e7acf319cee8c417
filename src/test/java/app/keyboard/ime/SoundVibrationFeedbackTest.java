/*
 * Checks key-press feedback by turning the sound and vibration preferences on, finding the
 * service's SoundVibrationFeedback among its components, and reading its SoundPool and the system
 * vibrator through Robolectric shadows. A press with the settings on must play the default sound
 * and vibrate; after the preferences are switched off mid-test, a second press must do neither
 * while still typing its letter.
 */
package app.keyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Vibrator;

import app.emoji.EmojiKeyboardService;
import jack.martin.mykeyboard.myphotokeyboard.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;
import prefs.PrefsHelper;
import run.ImeHost;

/** Key sound and vibration: a key press clicks the key sound and vibrates while the settings say so, and neither once they are off. */
@RunWith(RobolectricTestRunner.class)
public class SoundVibrationFeedbackTest {
    @Test
    public void aKeyPressSoundsAndVibratesOnlyWhileTheSettingsAreOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The preferences are written before ImeHost creates the keyboard, so the service starts
        // with feedback on.
        setFeedback(app, true);
        ImeHost keyboard = new ImeHost();
        SoundVibrationFeedback feedback = null;
        // Keeps the last matching component; if none matches, feedback stays null and shadowOf
        // fails below.
        for (KeyboardEventBase component : EmojiKeyboardService.instance.components) {
            feedback = component instanceof SoundVibrationFeedback ? (SoundVibrationFeedback) component : feedback;
        }
        ShadowSoundPool sounds = shadowOf(feedback.soundPool);
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));

        keyboard.press('a');
        assertTrue("the default key sound plays", sounds.wasResourcePlayed(R.raw.default_sound));
        assertTrue("the phone vibrates", vibrator.getMilliseconds() > 0);

        // The second half passes only if the component reads the preferences at press time, not
        // just when it starts.
        setFeedback(app, false);
        // Clears what the first press recorded, so the asserts see only the press of 'b';
        // ShadowVibrator.reset is static.
        sounds.clearPlayed();
        ShadowVibrator.reset();
        keyboard.press('b');
        assertFalse(sounds.wasResourcePlayed(R.raw.default_sound));
        assertEquals(0, vibrator.getMilliseconds());
        // Both letters still reach the field whether feedback is on or off.
        assertEquals("ab", keyboard.field.getText().toString());
    }

    /** As the settings screen's switches do: the key sound and vibration preferences. */
    private static void setFeedback(Application app, boolean on) {
        // commit writes synchronously, so the new values are in place before the next press; apply
        // could land later.
        PrefsHelper.getPrefs(app).edit()
                .putBoolean(app.getString(R.string.sound_keypress_pref), on)
                .putBoolean(app.getString(R.string.pref_vibration_on), on)
                .commit();
    }
}
