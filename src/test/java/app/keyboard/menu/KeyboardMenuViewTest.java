/*
 * Opens the menu's clipboard item through the suggestion strip and checks the text-edit panel
 * against a real field. The first test selects all, copies, pastes and taps the cursor keys,
 * recording the key codes that reach the field. The second puts the input view into the host
 * activity's window so it is laid out and animations run, then swaps the clipboard list with the
 * keyboard and search buttons and closes the panel. Each menu step is followed by an idle so the
 * opening animation and posted work finish.
 */
package app.keyboard.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import run.ImeHost;

/** The keyboard menu's clipboard item: its text-edit panel selects, copies and pastes the field's text and sends cursor keys to it. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardMenuViewTest {
    @Test
    public void clipboardPanelSelectsCopiesPastesAndSendsCursorKeys() {
        ImeHost keyboard = new ImeHost();
        keyboard.field.setText("hello");
        keyboard.field.setSelection(5);
        // Starts from "hello" with the cursor after the fifth character.
        keyboard.field.requestFocus();
        // The field's window has the focus, as the app's window has on a phone, so keys sent to it arrive.
        ((ShadowViewRootImpl) Shadow.extract(keyboard.field.getViewRootImpl())).callWindowFocusChanged(true);
        List<Integer> keys = new ArrayList<>();
        // Records the code of each key-down and, since add returns true, consumes it; up events go
        // through unrecorded.
        keyboard.field.setOnKeyListener((view, code, event) -> event.getAction() == KeyEvent.ACTION_DOWN && keys.add(code));
        MyAppInputView.suggestionStripView.menuButton.performClick();
        ImeHost.idle(500);
        MyAppInputView.menuKeyboardView.settingsPage.clipboardButton.layout.performClick();
        ImeHost.idle(500);
        assertTrue("the text-edit panel shows", shown(MyAppInputView.textEditPanel));
        // The keys are hidden while the panel shows.
        assertEquals(View.GONE, MyAppInputView.keyboardView.getVisibility());

        // Select all spans the whole text, 0 to 5.
        MyAppInputView.selectAllButton.performClick();
        assertEquals(0, keyboard.field.getSelectionStart());
        assertEquals(5, keyboard.field.getSelectionEnd());
        MyAppInputView.copyButton.performClick();
        // The clipboard list fills in later, so this polls up to 50 times 100 ms before asserting.
        for (int i = 0; i < 50 && !MyAppInputView.clipboardHistory.contains("hello"); i++) {
            ImeHost.idle(100);
        }
        assertTrue("the copied text is in the panel's clipboard list", MyAppInputView.clipboardHistory.contains("hello"));
        // After copying, the selection collapses to its end, 5.
        assertEquals(5, keyboard.field.getSelectionStart());
        MyAppInputView.pasteButton.performClick();
        ImeHost.idle(200);
        // Pasting at 5 after "hello" gives "hellohello".
        assertEquals("hellohello", keyboard.field.getText().toString());

        // Puts the cursor back in the middle so both cursor keys have somewhere to move.
        keyboard.field.setSelection(5);
        // The cursor buttons are driven with a real touch down and up rather than performClick.
        tap(MyAppInputView.cursorLeftButton);
        tap(MyAppInputView.cursorRightButton);
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT), keys);
    }

    @Test
    public void textEditPanelKeyboardAndSearchButtonsSwapTheClipboardListAndCloseShowsTheKeys() {
        ImeHost keyboard = new ImeHost();
        // On screen (in the host's window; the IME window can't be shown here), so the close animation runs.
        ((ViewGroup) keyboard.input.getParent()).removeView(keyboard.input);
        // Width 1080 gives the view a concrete size when the host lays it out.
        keyboard.host.addContentView(keyboard.input, new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
        MyAppInputView.suggestionStripView.menuButton.performClick();
        ImeHost.idle(500);
        MyAppInputView.menuKeyboardView.settingsPage.clipboardButton.layout.performClick();
        ImeHost.idle(500);

        MyAppInputView.showKeyboardButton.performClick();
        // The keyboard button hides the clipboard list and the search button shows it again.
        assertEquals(View.GONE, MyAppInputView.clipboardListPanel.getVisibility());
        MyAppInputView.searchButton.performClick();
        assertTrue(shown(MyAppInputView.clipboardListPanel));

        ((MyAppInputView) keyboard.input).textEditCloseButton.performClick();
        // Lets the close animation finish and lays the view out again so the keys get a height.
        ImeHost.idle(1000);
        keyboard.layout();
        assertTrue("the keys are on screen", MyAppInputView.keyboardView.isShown() && MyAppInputView.keyboardView.getHeight() > 0);
    }

    /** Visible up to the input view (the host never shows the input method's window itself). */
    public static boolean shown(View view) {
        // Checks each view from the given one up to, but not including, the MyAppInputView
        // ancestor.
        for (View v = view; !(v instanceof MyAppInputView); v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Touch down and up at (1, 1) inside the button, the up 50 ms later by event time, then a 100
     * ms idle for posted work.
     */
    private static void tap(View button) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ImeHost.idle(100);
    }
}
