/*
 * A single Robolectric test builds a keyboard, opens the menu through the strip's menu button, and
 * checks its pages. The themes page must list installed themes. The numbers-row button must flip
 * the saved preference. The translator button must start AppTranslatorActivity with the ifFromKbd
 * flag set.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyAppPreferences;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.translatorapp.AppTranslatorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import run.ImeHost;

/** The keyboard menu opened from the strip's menu button: its themes page lists the themes, its settings page saves and launches. */
@RunWith(RobolectricTestRunner.class)
public class NewMyMenuKeyboardViewTest {
    @Test
    public void stripMenuButtonOpensTheMenuWithItsThemesAndSettingsPages() {
        // The host is not kept: the menu and the strip are read through static fields of
        // MyAppInputView.
        new ImeHost();
        NewMyMenuKeyboardView menu = MyAppInputView.menuKeyboardView;
        // Before the click, the menu may be gone or invisible; it only has to be not visible.
        assertNotEquals(View.VISIBLE, menu.getVisibility());

        MyAppInputView.suggestionStripView.menuButton.performClick();
        ImeHost.idle(500);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue("the installed themes are listed", menu.themesPage.installedList.getAdapter().getItemCount() > 0);

        // The test reads the current value first, so it only needs the click to flip it, whatever
        // the stored default.
        boolean numbersRow = MyAppPreferences.getInstance().isNumbersRowEnabled();
        menu.settingsPage.numbersRowButton.layout.performClick();
        assertEquals(!numbersRow, MyAppPreferences.getInstance().isNumbersRowEnabled());

        menu.settingsPage.translatorButton.layout.performClick();
        // The translator is launched as an activity, seen here as the application's next started
        // intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppTranslatorActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("ifFromKbd", false));
    }
}
