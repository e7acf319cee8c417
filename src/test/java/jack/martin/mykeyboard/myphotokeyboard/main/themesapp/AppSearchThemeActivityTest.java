/*
 * Starts the main screen, taps its search button and builds the search activity from the intent
 * that button fired. It waits for the category chips and checks that the chips show without the
 * reset control. It then searches "Ocean" through the editor's search action and waits for the
 * result card, which replaces the chips. A tap on the clear control brings the chips back. The
 * server lives only inside the test and is stopped in a finally block even when an assertion
 * fails.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.themesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import run.Online;
import stubserver.ContentServer;

/** The theme search screen from the main screen's search button: the catalogue's categories show as chips, and a searched name lists its card in their place. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchThemeActivityTest {
    @Test
    public void searchingANameListsItsCardInPlaceOfTheChips() throws Exception {
        // The server is started here and not in setUp; the finally block below is what stops it.
        HttpServer server = ContentServer.start(ContentServer.APP_PORT);
        try {
            Online.prepare();
            AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
            // The click goes to the child view of the button wrapper, which holds the listener.
            main.rippleButton.getChildView().performClick();
            Online.run(500);
            Intent intent = shadowOf(main).getNextStartedActivity();
            AppSearchThemeActivity activity = Robolectric.buildActivity(AppSearchThemeActivity.class, intent).setup().get();
            // This polls until the first chip exists, with at most 50 rounds of 200 ms.
            for (int i = 0; i < 50 && activity.chipCloud.getChildCount() == 0; i++) {
                Online.run(200);
            }
            assertTrue(activity.chipCloud.isShown());
            assertFalse(activity.resetRipple.isShown());

            activity.searchInput.setText("Ocean");
            // Sending the search action is what runs the query; text alone does not.
            activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            for (int i = 0; i < 50 && activity.themeList.getChildCount() == 0; i++) {
                Online.run(200);
            }
            assertEquals("Ocean", ((TextView) activity.themeList.getChildAt(0).findViewById(R.id.texthindiname)).getText().toString());
            // While results show, both the chips and the reset control stay hidden.
            assertFalse(activity.chipCloud.isShown());
            assertFalse(activity.resetRipple.isShown());

            // The clear control's first child takes the click, and the chips show again at once
            // without any waiting.
            activity.clearRipple.getChildAt(0).performClick();
            assertTrue(activity.chipCloud.isShown());
        } finally {
            server.stop(0);
        }
    }
}
