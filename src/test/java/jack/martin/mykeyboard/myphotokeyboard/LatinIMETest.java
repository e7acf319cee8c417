/*
 * Binds the input method to a field through ImeHost, types with key touches and reads both the
 * field and the strip's word views. The second test turns on next-word predictions, picks the
 * third suggestion for a partial word, then the third prediction after a whole word.
 */
package jack.martin.mykeyboard.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.preference.PreferenceManager;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.ImeHost;

/** The input method bound to a text field: key touches become text in the field, and the strip suggests words. */
@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {
    @Test
    public void keyTouchesTypeIntoTheFieldAndTheStripSuggestsWords() {
        ImeHost keyboard = new ImeHost();
        keyboard.type("hel");
        // Suggestions are posted, so the test idles before reading them.
        ImeHost.idle(500);

        assertEquals("hel", keyboard.field.getText().toString());
        boolean suggested = false;
        for (TextView text : ImeHost.find(keyboard.input, TextView.class)) {
            // Longer than three characters, so the typed "hel" on its own does not count.
            suggested |= text.getText().toString().startsWith("hel") && text.getText().length() > 3;
        }
        assertTrue("a word starting with \"hel\" is suggested", suggested);
    }

    @Test
    public void theThirdSuggestionAndTheThirdNextWordAreTyped() {
        ImeHost keyboard = new ImeHost();
        // Set before typing, with commit so it is stored before the first key.
        PreferenceManager.getDefaultSharedPreferences(keyboard.ime).edit().putBoolean("next_word_predictions", true).commit();
        keyboard.type("wor");
        ImeHost.idle(500);
        // Index 2 is the third word view by tag.
        TextView third = slot(2);
        String word = third.getText().toString();
        assertTrue(word, word.startsWith("wor") && word.length() > 3);
        third.performClick();
        ImeHost.idle(500);
        // Picking a suggestion commits it with a trailing space.
        assertEquals(word + " ", keyboard.field.getText().toString());

        // After "would " the strip predicts "you be like".
        keyboard.type("would ");
        ImeHost.idle(500);
        slot(2).performClick();
        ImeHost.idle(500);
        // The third prediction, "like", is typed with its own space.
        assertEquals(word + " would like ", keyboard.field.getText().toString());
    }

    /** The strip's word view at this index (its tag). */
    private static TextView slot(int index) {
        // Finds a word view by its Integer tag, or null if none has this index.
        for (TextView text : ImeHost.find(MyAppInputView.suggestionStripView, TextView.class)) {
            if (Integer.valueOf(index).equals(text.getTag())) {
                return text;
            }
        }
        return null;
    }
}
