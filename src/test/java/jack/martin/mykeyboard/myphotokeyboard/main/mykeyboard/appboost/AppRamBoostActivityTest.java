package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appboost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The RAM boost screen: when its animation ends it shows the total and free memory and counts up the memory freed. */
@RunWith(RobolectricTestRunner.class)
public class AppRamBoostActivityTest {
    @Test
    public void afterItsAnimationShowsTotalFreeAndFreedMemory() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setMemoryInfo(memory);
        ActivityController<AppRamBoostActivity> controller = Robolectric.buildActivity(AppRamBoostActivity.class).create();
        // The background apps are gone: 512 MB more is free than when the screen was created.
        memory.availMem = 3L << 29;
        shadowOf(manager).setMemoryInfo(memory);
        AppRamBoostActivity screen = controller.start().resume().visible().get();

        for (int i = 0; i < 30 && screen.animation.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(View.GONE, screen.animation.getVisibility());
        assertEquals(View.VISIBLE, screen.contentLayout.getVisibility());
        assertEquals("4 GB", screen.titleView.getText().toString());
        assertEquals("1.5 GB", screen.label.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("512.00 MB", screen.counter.getText().toString());
    }
}
