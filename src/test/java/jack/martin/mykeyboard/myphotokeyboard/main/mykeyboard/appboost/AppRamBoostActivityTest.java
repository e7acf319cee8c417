/*
 * Controls the memory the screen reads by setting a fake ActivityManager.MemoryInfo with 4 GB in
 * total and a chosen amount free. At first the screen is only created, so its first reading, taken
 * before any memory is set, can be checked. The memory is then set, the remaining lifecycle steps
 * run, and the looper is idled until the result shows. The counter, label and title are compared
 * with text for 512 MB free out of 4 GB, and back must start the main screen.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** RAM boost: after its animation it shows the memory freed, the free and the total memory; back goes home. */
@RunWith(RobolectricTestRunner.class)
public class AppRamBoostActivityTest {
    private static void memory(AppRamBoostActivity boost, long avail) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 × 2^30 bytes, 4 GB; the long literal matters because the int 4 << 30 would
        // overflow to 0.
        info.totalMem = 4L << 30;
        info.availMem = avail;
        shadowOf(boost.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    @Test
    public void showsTheMemoryFreedAfterTheAnimation() {
        ActivityController<AppRamBoostActivity> controller = Robolectric.buildActivity(AppRamBoostActivity.class).create();
        AppRamBoostActivity boost = controller.get();
        // The screen noted the memory as it opened (none free); the boost then frees 512 MB.
        assertEquals(0, boost.memoryInfo.availMem);
        // 512L << 20 is 536870912 bytes, 512 MB.
        memory(boost, 512L << 20);
        // The rest of the lifecycle, start, postCreate, resume and visible, now runs with 512 MB
        // free.
        controller.start().postCreate(null).resume().visible();
        for (int i = 0; i < 100 && boost.contentLayout.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, boost.contentLayout.getVisibility());
        assertEquals(View.GONE, boost.animation.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The counter shows two decimals and the label none, both in MB, while the title shows the
        // 4 GB total.
        assertEquals("512.00 MB", boost.counter.getText().toString());
        assertEquals("512 MB", boost.label.getText().toString());
        assertEquals("4 GB", boost.titleView.getText().toString());

        // Back must start the main screen; its intent is read after one second of looper time.
        boost.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AppMainActivity.class.getName(), shadowOf(boost).getNextStartedActivity().getComponent().getClassName());
    }
}
