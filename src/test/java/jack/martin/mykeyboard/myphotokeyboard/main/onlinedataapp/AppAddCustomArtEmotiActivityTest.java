/*
 * A single test opens the custom art editor in art mode and saves the same two-line text twice.
 * The first save clears the field and shows the success toast. The second save shows the
 * already-exists toast. The shared preferences then hold the text once in the "art_custom" list.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefsHelper;

/** The custom art editor: a text added is saved in the art list; the same text twice is refused. */
@RunWith(RobolectricTestRunner.class)
public class AppAddCustomArtEmotiActivityTest {
    @Test
    public void addsArtToTheCustomListOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AppAddCustomArtEmotiActivity editor = Robolectric.buildActivity(AppAddCustomArtEmotiActivity.class,
                new Intent().putExtra("from_custom", "art").putExtra("mode", "click")).setup().get();
        // The art spans two lines, so the newline must survive saving and loading.
        editor.inputField.setText("(^_^)\n/|\\");
        editor.saveButton.performClick();
        assertEquals("", editor.inputField.getText().toString());
        assertEquals("Successfully Added in Custom Tab...!", ShadowToast.getTextOfLatestToast());
        editor.inputField.setText("(^_^)\n/|\\");
        editor.saveButton.performClick();
        assertEquals("Already Exist...!", ShadowToast.getTextOfLatestToast());
        // The stored list must hold exactly one entry, read back from the preferences file whose
        // name PrefsHelper gives.
        assertEquals(Arrays.asList("(^_^)\n/|\\"), AppCommonMethods.loadStringList(
                app.getSharedPreferences(PrefsHelper.getPrefsName(app), 0), "art_custom"));
    }
}
