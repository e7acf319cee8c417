/*
 * Drives a keyboard hosted by ImeHost through key codes and reads the bound field's text back, so
 * each assertion checks what the touch handling actually committed.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.android.inputmethod.latin.Constants;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyNumbersView;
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
        // Shift is pressed before any letter, so only the first letter typed afterwards should be
        // upper case.
        keyboard.press(Constants.CODE_SHIFT);
        // A key labelled 'H' exists only on the shifted layout.
        assertNotNull("the shifted keyboard shows capitals", keyboard.letters().getKeyboard().findKey('H'));
        keyboard.press('H');
        // Pressing a lower-case 'i' twice shows shift has dropped back after the single capital.
        keyboard.press('i');
        keyboard.press('i');
        assertEquals("Hii", keyboard.field.getText().toString());

        keyboard.press(Constants.CODE_DELETE);
        assertEquals("Hi", keyboard.field.getText().toString());
    }

    @Test
    public void theMenusNumbersRowShowsTheDigitsAndTypesThem() {
        ImeHost keyboard = new ImeHost();
        // Opening the menu and toggling its numbers row changes a setting; the idle lets the
        // menu's opening run first.
        MyAppInputView.suggestionStripView.menuButton.performClick();
        ImeHost.idle(500);
        MyAppInputView.menuKeyboardView.settingsPage.numbersRowButton.layout.performClick();
        // The row appears only after the input view is rebuilt, hence the reopen.
        keyboard.reopen();
        MyNumbersView row = ((MyAppInputView) keyboard.input).getNumbersView();
        assertEquals(View.VISIBLE, row.getVisibility());
        assertNull("no letters in the row", row.getKeyboard().findKey('q'));
        // Presses go to the row's own view, not the letters keyboard.
        keyboard.press(row, '1');
        keyboard.press(row, '0');
        assertEquals("10", keyboard.field.getText().toString());
    }
}
