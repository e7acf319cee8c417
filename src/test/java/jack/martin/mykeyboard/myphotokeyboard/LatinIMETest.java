package jack.martin.mykeyboard.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
        ImeHost.idle(500);

        assertEquals("hel", keyboard.field.getText().toString());
        boolean suggested = false;
        for (TextView text : ImeHost.find(keyboard.input, TextView.class)) {
            suggested |= text.getText().toString().startsWith("hel") && text.getText().length() > 3;
        }
        assertTrue("a word starting with \"hel\" is suggested", suggested);
    }

    @Test
    public void aTappedSuggestionIsTypedAndTheStripThenOffersTheWordsThatFollowIt() {
        ImeHost keyboard = new ImeHost();
        keyboard.type("tha");
        ImeHost.idle(500);
        shown(keyboard, "than").performClick();
        ImeHost.idle(500);
        assertEquals("than ", keyboard.field.getText().toString());
        assertNotNull("the word that follows \"than\"", shown(keyboard, "you"));
    }

    /** The strip's view that shows this word. */
    private static TextView shown(ImeHost keyboard, String word) {
        for (TextView text : ImeHost.find(keyboard.input, TextView.class)) {
            if (text.getText().toString().equals(word)) {
                return text;
            }
        }
        return null;
    }
}
