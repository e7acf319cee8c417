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

/** CPU cooler: after its animations it shows the temperature before and after, and counts up the drop. */
@RunWith(RobolectricTestRunner.class)
public class AppCpuCoolActivityTest {
    @Test
    public void showsTheTemperaturesAfterTheAnimation() {
        AppCpuCoolActivity cool = Robolectric.buildActivity(AppCpuCoolActivity.class).setup().get();
        for (int i = 0; i < 200 && cool.contentLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, cool.contentLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The reading is kept within 30..50 °C, then raised and lowered by up to 8 degrees.
        float before = Float.parseFloat(cool.beforeTemperatureView.getText().toString().replace("°C", ""));
        float after = Float.parseFloat(cool.afterTemperatureView.getText().toString().replace("°C", ""));
        assertTrue(before + " " + after, before >= 30 && before <= 58 && after >= 22 && after <= 50 && after <= before);
        float drop = Float.parseFloat(cool.counter.getText().toString().replace("°C", ""));
        assertEquals(before - after, drop, 0.11f);
    }
}
