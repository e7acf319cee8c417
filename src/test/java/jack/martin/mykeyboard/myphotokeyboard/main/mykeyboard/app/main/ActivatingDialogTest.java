/*
 * Starts the main screen with the show_loading extra and follows the activation dialog through its
 * states by advancing the main looper by hand. The activity is taken only as far as resume and is
 * never made visible. Nothing timed runs until the test idles the looper. Then 4100 ms covers the
 * 4 s progress, and one more second lets the close click take effect.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** After the setup the main screen shows the activation dialog: a 4 s progress, then "activated" and a close button. */
@RunWith(RobolectricTestRunner.class)
public class ActivatingDialogTest {
    @Test
    public void activatesThenCloses() {
        // With show_loading set to true, the main screen opens the activation dialog as it is
        // created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppMainActivity.class).putExtra("show_loading", true);
        // Made visible, the host lets the screen's frames run for 5 s; the dialog is checked before that.
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, intent).create().start().postCreate(null).resume().get();
        ActivatingDialog dialog = main.loadingDialog;
        // assertSame checks that the dialog kept in loadingDialog is the very one shown last, not
        // a second instance.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals("Photo Keyboard is activating...", dialog.titleText.getText().toString());
        // The close button stays hidden while the progress runs.
        assertEquals(View.GONE, dialog.closeButton.getVisibility());
        // The screen removes the extra from its own intent once read, so getIntent() no longer has
        // it after creation.
        assertFalse("the extra is used once", main.getIntent().hasExtra("show_loading"));

        // 4100 ms is the 4 s progress plus 100 ms of margin for its final step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        // A bar at its maximum marks the end of the progress, after which the title and message
        // switch.
        assertEquals(dialog.progressBar.getMax(), dialog.progressBar.getProgress());
        assertEquals("Activated Successfully", dialog.titleText.getText().toString());
        assertEquals("Photo Keyboard is activated, enjoy now.", dialog.messageText.getText().toString());
        assertEquals(View.VISIBLE, dialog.doneAnimation.getVisibility());
        assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());

        dialog.closeButton.performClick();
        // One second of looper time lets the dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        // Close dismisses only the dialog; the main screen stays open.
        assertFalse(main.isFinishing());
    }
}
