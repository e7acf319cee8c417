package jack.martin.mykeyboard.myphotokeyboard.main.settingsapp;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: each switch's change is saved under one key and shown again when the screen reopens. */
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
        assertEquals(!initial[2], prefs.getBoolean("keyboard_popup_on", initial[2]));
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
}
