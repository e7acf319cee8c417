/*
 * Checks that the help pager holds four pages, turns by itself on the main looper's clock, wraps
 * from the last page to the first, and that the back view finishes the activity.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.tutorialapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help: four pages that turn on their own and wrap round; back closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class AppHelpActivityTest {
    @Test
    public void pagesTurnAndWrapThenBackCloses() {
        AppHelpActivity help = Robolectric.buildActivity(AppHelpActivity.class).setup().get();
        // A count of 4 is what makes the wrap arithmetic below work.
        assertEquals(4, help.pager.getAdapter().getCount());
        assertEquals(0, help.pager.getCurrentItem());
        // 3.5 s of app time must bring exactly one turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, help.pager.getCurrentItem());
        // 12.5 s of app time in all; ending on page 0 needs a number of turns that is a multiple
        // of four.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("after the last page comes the first", 0, help.pager.getCurrentItem());

        help.findViewById(R.id.app_home_back).performClick();
        // isFinishing is true once finish() has been called, even before the activity is
        // destroyed.
        assertTrue(help.isFinishing());
    }
}
