/*
 * Loads the data libraries, opens the language picker and waits until its adapter exists. It then
 * taps the row at position 1. The chosen language must read back as checked from a fresh lookup of
 * that row. It must also appear both in the selection that MyAppPreferences stores and in
 * LanguageManager's selected list.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.languageapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import app.language.LanguageManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.applanguages.MyAppLanguage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language picker: a tapped language is saved with the selection that the keyboard reads. */
@RunWith(RobolectricTestRunner.class)
public class AppLanguageActivityTest {
    @Test
    public void choosingALanguageSavesItForTheKeyboard() throws Exception {
        // The app sets up its theme and language services once the SIM country check passes; the host has no SIM.
        ((MyKeyboardApplication) RuntimeEnvironment.getApplication()).initDataLibs();
        AppLanguageActivity picker = Robolectric.buildActivity(AppLanguageActivity.class).setup().get();
        // The adapter is set after the activity starts. Each round sleeps 20 ms of real time and
        // idles the looper for 100 ms, for up to 50 rounds.
        for (int i = 0; i < 50 && picker.adapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("the list is shown", picker.adapter);
        // One more idle lets the list bind its rows before a view holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder row = picker.languageList.findViewHolderForAdapterPosition(1);
        MyAppLanguage chosen = picker.adapter.items.get(1);
        CheckedTextView text = (CheckedTextView) row.itemView.findViewById(android.R.id.text1);
        // The row's text must match item 1's name, which ties the tapped row to the expected
        // language.
        assertEquals(chosen.getName(), text.getText().toString());
        // The row starts unchecked, so the tap alone must be what checks it.
        assertFalse(text.isChecked());

        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The holder is looked up again because the click may rebind the row into another holder.
        assertTrue("shown ticked", ((CheckedTextView) picker.languageList.findViewHolderForAdapterPosition(1).itemView
                .findViewById(android.R.id.text1)).isChecked());
        ArrayList<MyAppLanguage> saved = MyAppPreferences.getInstance().getLanguagesSelectedFromPrefs();
        // contains compares with MyAppLanguage's equals, so the saved entry must equal the
        // adapter's item.
        assertTrue(chosen.getLocale() + " saved", saved.contains(chosen));
        assertTrue(LanguageManager.getSelectedLanguages().contains(chosen));
    }
}
