/*
 * Turns on fancy fonts from the keyboard menu and checks the labels the letters view draws,
 * captured by drawing it into a canvas that records text. The plain labels are read first, then
 * the circled ones after the fancy-font button, then the typed text, and finally the labels after
 * picking the second entry in the fonts list, whose text must be saved under "FancyKey".
 */
package app.landenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.AbsListView;

import app.keyboard.theme.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.main.MyKeyboardView;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu.NewMyMenuKeyboardView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import run.ImeHost;

/** The keyboard menu's fancy-font picker: with fancy font on, the chosen font is saved, the keys are drawn in it and type it. */
@RunWith(RobolectricTestRunner.class)
public class LandeNorAdapterTest {
    @Test
    public void choosingAFontSavesItAndTheKeysAreDrawnInIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The built-in fonts, as the app's start stores them.
        LandeNorStore.loadFontMaps(app);
        ImeHost keyboard = new ImeHost();
        // Either case is accepted, as the layout may be shifted.
        List<String> plain = drawnLabels();
        assertTrue(plain.toString(), plain.contains("q") || plain.contains("Q"));

        MyAppInputView.suggestionStripView.menuButton.performClick();
        ImeHost.idle(500);
        NewMyMenuKeyboardView menu = MyAppInputView.menuKeyboardView;
        // This button turns fancy font on; the labels drawn straight after must already be the
        // circled forms.
        menu.settingsPage.landeNorButton.layout.performClick();
        List<String> circled = drawnLabels();
        assertTrue(circled.toString(), circled.contains("\u24e0") || circled.contains("\u24c6"));
        // Typing sends the glyphs the keys show.
        keyboard.type("abc");
        // Each typed letter is replaced by its glyph in the chosen font.
        assertEquals("\u24d0\u24d1\u24d2", keyboard.field.getText().toString());

        menu.settingsPage.fontsListButton.layout.performClick();
        ImeHost.idle(500);
        // A layout pass gives the list view its children, so getChildAt below is not null.
        keyboard.layout();
        AbsListView list = MyAppInputView.landeNorListView;
        assertEquals(View.VISIBLE, MyAppInputView.landeNorPanel.getVisibility());
        // The list holds ten fonts.
        assertEquals(10, list.getAdapter().getCount());
        String fullWidth = "\uff55-\uff4c\uff49\uff47\uff48\uff54 \uff46\uff4f\uff4e\uff54";
        // Child 1 is the second font in the list; the saved value must equal fullWidth.
        list.getChildAt(1).performClick();
        ImeHost.idle(200);
        assertEquals(fullWidth, SharedPrefs.getStringOrDefault(app, "FancyKey", ""));
        List<String> drawn = drawnLabels();
        assertTrue(drawn.toString(), drawn.contains("\uff51"));
        // None of the earlier forms of q may still be drawn.
        assertFalse(drawn.contains("\u24e0") || drawn.contains("\u24c6") || drawn.contains("q") || drawn.contains("Q"));
    }

    /** The texts the letters keyboard view draws. */
    private static List<String> drawnLabels() {
        // The view must already have a size: Bitmap.createBitmap rejects a zero width or height.
        MyKeyboardView view = MyAppInputView.keyboardView;
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                // Only this drawText overload is recorded; text drawn through the other overloads
                // is missed.
                texts.add(text.substring(start, end));
            }
        });
        return texts;
    }
}
