package jack.martin.mykeyboard.myphotokeyboard.main.settingsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import run.ImeHost;

/** Settings: each switch's change is saved under one key and shown again when the screen reopens; the key popup switch reaches the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {
    private static CheckBox[] boxes(AppSettingsActivity s) {
        return new CheckBox[] {s.settingCheck1, s.settingCheck2, s.settingCheck3, s.settingCheck4, s.settingCheck5,
                s.settingCheck6, s.settingCheck7, s.settingCheck8, s.settingCheck9, s.settingCheck10, s.settingCheck11,
                s.settingCheck12, s.settingCheck13, s.settingCheck14, s.settingCheck16, s.settingCheck15};
    }

    private static View[] rows(AppSettingsActivity s) {
        return new View[] {s.settingRow1, s.settingRow2, s.settingRow3, s.settingRow4, s.settingRow5, s.settingRow6,
                s.settingRow7, s.settingRow8, s.settingRow9, s.settingRow10, s.settingRow11, s.settingRow12,
                s.settingRow13, s.settingRow14, s.settingRow15, s.settingRow16};
    }

    @Test
    public void everySwitchChangeIsSavedAndRestoredUnderItsKey() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        CheckBox[] first = boxes(settings);
        boolean[] initial = new boolean[first.length];
        for (int i = 0; i < first.length; i++) {
            initial[i] = first[i].isChecked();
            first[i].performClick();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(!initial[2], prefs.getBoolean("pref_key_preview", initial[2]));
        assertEquals(!initial[5], prefs.getBoolean("next_word_predictions", initial[5]));

        // Reopened: every box shows its change; then a tap on each whole row turns it back.
        AppSettingsActivity reopened = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        CheckBox[] second = boxes(reopened);
        View[] rows = rows(reopened);
        for (int i = 0; i < second.length; i++) {
            assertEquals("switch " + i + " restored", !initial[i], second[i].isChecked());
            rows[i].performClick();
        }
        CheckBox[] third = boxes(Robolectric.buildActivity(AppSettingsActivity.class).setup().get());
        for (int i = 0; i < third.length; i++) {
            assertEquals("row " + i + " restored", initial[i], third[i].isChecked());
        }
    }

    @Test
    public void theKeyPopupSwitchTurnsTheKeyboardsKeyPreviewOffAndOn() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        settings.settingRow3.performClick();
        ImeHost keyboard = new ImeHost();
        keyboard.press('a');
        assertTrue("no key preview", ImeHost.find(MyAppInputView.keyboardView.container, MyKeyPreview.class).isEmpty());

        settings.settingRow3.performClick();
        keyboard.reopen();
        keyboard.press('b');
        assertFalse("a key preview", ImeHost.find(MyAppInputView.keyboardView.container, MyKeyPreview.class).isEmpty());
    }

    @Test
    public void theTypingSettingsRowsChangeWhatTheKeyboardTypes() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        // Auto-capitalize (row 9) on: a sentence field starts shifted; off again: "hello" stays lower case.
        tap(settings.settingRow9);
        ImeHost keyboard = new ImeHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        assertNotNull("shifted", keyboard.letters().getKeyboard().findKey('H'));
        tap(settings.settingRow9);
        assertEquals("hello would ", typed(keyboard, "hello would "));

        // Next-word predictions are off by default: no word follows "would ".
        ImeHost.idle(500);
        assertTrue(ImeHost.find(MyAppInputView.suggestionStripView, TextView.class).stream().noneMatch(t -> t.getText().toString().equals("you")));

        // Double-space period (row 10) on: "ok" and two spaces give "ok. ". Space after comma (row 11) is on by default, and a space typed after it adds nothing.
        tap(settings.settingRow10);
        assertEquals("ok. ", typed(keyboard, "ok  "));
        assertEquals("a, b ", typed(keyboard, "a,b "));
        assertEquals("a, b ", typed(keyboard, "a, b "));

        // Auto-correct (row 8) off: "wor " stays; on: it becomes the first word suggested for it.
        assertEquals("wor ", typed(keyboard, "wor "));
        tap(settings.settingRow8);
        assertEquals("work ", typed(keyboard, "wor "));
    }

    /** A tap on a settings row; the keyboard's settings hear the saved change. */
    private static void tap(View row) {
        row.performClick();
        ImeHost.idle(100);
    }

    /** What the keys type into the emptied field, with the keyboard shown for it again. */
    private static String typed(ImeHost keyboard, String keys) {
        keyboard.field.setText("");
        keyboard.reopen();
        keyboard.type(keys);
        return keyboard.field.getText().toString();
    }
}
