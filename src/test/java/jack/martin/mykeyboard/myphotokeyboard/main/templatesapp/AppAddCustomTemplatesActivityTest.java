/*
 * Opens a keyboard, reaches its templates panel through the suggestion-strip menu and the settings
 * page, and checks that default templates are listed. The panel's Add button must start the
 * add-template activity, which is then built from that intent. A typed template is saved under
 * "templates_key", the input is cleared, and reopening the panel lists the new entry.
 * openTemplates returns the panel's adapter so both counts and items can be read.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.templatesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.emoji.download.TemplateListAdapter;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppCommonMethods;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import run.ImeHost;

/** The keyboard's templates panel lists the templates; its Add button opens this screen, whose new template is saved and then listed. */
@RunWith(RobolectricTestRunner.class)
public class AppAddCustomTemplatesActivityTest {
    @Test
    public void addedTemplateIsSavedAndListedInTheKeyboard() {
        new ImeHost();
        assertTrue("the default templates are listed", openTemplates().getCount() > 0);
        // Visibility is judged by the helper of the keyboard menu test, so both tests use the same
        // rule.
        assertTrue("the templates panel shows", app.keyboard.menu.KeyboardMenuViewTest.shown(MyAppInputView.templatesPanel));
        MyAppInputView.templatesPanel.findViewById(jack.martin.mykeyboard.myphotokeyboard.R.id.templates_add).performClick();
        // The keyboard starts the screen from the application context, so the intent is read from
        // the application's shadow, not an activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppAddCustomTemplatesActivity.class.getName(), started.getComponent().getClassName());

        AppAddCustomTemplatesActivity screen = Robolectric.buildActivity(AppAddCustomTemplatesActivity.class, started).setup().get();
        screen.templateInput.setText("See you at noon");
        screen.addButton.performClick();
        // The saved list is read back straight from storage to prove the save itself, apart from
        // what the panel shows.
        assertTrue(AppCommonMethods.loadStringList(screen, "templates_key").contains("See you at noon"));
        assertEquals("", screen.templateInput.getText().toString());
        assertTrue(openTemplates().items.contains("See you at noon"));
    }

    /**
     * The menu button, then the templates button, each followed by 500 ms of idling so the pages
     * can open, and finally the list's adapter cast to the template adapter.
     */
    private static TemplateListAdapter openTemplates() {
        MyAppInputView.suggestionStripView.menuButton.performClick();
        ImeHost.idle(500);
        MyAppInputView.menuKeyboardView.settingsPage.templatesButton.layout.performClick();
        ImeHost.idle(500);
        return (TemplateListAdapter) MyAppInputView.templatesListView.getAdapter();
    }
}
