/*
 * Opens the battery boost screen and idles the main looper in 100 ms steps until its content
 * layout shows. It then lets the count-up run for 3 s and reads the counter as a whole number.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Battery boost: after its animation it counts up to the minutes gained, 3 to 12. */
@RunWith(RobolectricTestRunner.class)
public class AppBatteryBoostActivityTest {
    @Test
    public void countsUpTheResultAfterTheAnimation() {
        AppBatteryBoostActivity boost = Robolectric.buildActivity(AppBatteryBoostActivity.class).setup().get();
        // At most 100 steps, 10 s of looper time; the loop ends as soon as the content is visible,
        // and the assertion after it fails if it never becomes visible.
        for (int i = 0; i < 100 && boost.contentLayout.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, boost.contentLayout.getVisibility());
        assertEquals(View.GONE, boost.animation.getVisibility());
        // Three more seconds let the count-up reach its final value before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int gained = Integer.parseInt(boost.counter.getText().toString());
        // Only the bounds 3 to 12 are checked; the value read is put in the failure message.
        assertTrue(String.valueOf(gained), gained >= 3 && gained <= 12);
    }
}
