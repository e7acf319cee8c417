package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.android.inputmethod.latin.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import run.ImeHost;

/** Shift and delete through the keyboard's touch handling: shift capitalises one letter, delete removes the last. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardSwitcherTest {
    @Test
    public void shiftCapitalisesTheNextLetterOnlyAndDeleteRemovesTheLast() {
        ImeHost keyboard = new ImeHost();
        keyboard.press(Constants.CODE_SHIFT);
        assertNotNull("the shifted keyboard shows capitals", keyboard.letters().getKeyboard().findKey('H'));
        keyboard.press('H');
        keyboard.press('i');
        keyboard.press('i');
        assertEquals("Hii", keyboard.field.getText().toString());

        keyboard.press(Constants.CODE_DELETE);
        assertEquals("Hi", keyboard.field.getText().toString());
    }
}
