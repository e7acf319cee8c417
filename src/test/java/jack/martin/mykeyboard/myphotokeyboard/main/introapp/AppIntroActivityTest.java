/*
 * Walks the intro slides by finding the NEXT or DONE button in the window's view tree, clicking it
 * and idling the main looper. Five clicks reach the storage slide. A sixth click there without the
 * permission must show a toast and start nothing. The grant button must launch the permissions
 * helper activity, asking only for READ_MEDIA_IMAGES. Once the shadow application grants that
 * permission, another click and five seconds of looper time must start the data-copy screen and
 * finish the intro.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.introapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.time.Duration;

import jack.martin.mykeyboard.myphotokeyboard.R;
import com.nabinbhandari.android.permissions.PermissionsActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The intro: five slides, then the storage slide asks for photo access and, once granted, goes on to the data copy. */
@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {
    /**
     * Assigned in the test before next() is first called, since next() searches this activity's
     * window.
     */
    private AppIntroActivity intro;

    /**
     * Half a second of looper time lets work posted by the click run before the next button lookup
     * or assertion.
     */
    private void next() {
        find(intro.getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The intro's NEXT/DONE button. */
    private static Button find(View view) {
        // The first button whose text is NEXT or DONE wins. If none is found, next() throws on the
        // null.
        if (view instanceof Button && ("NEXT".contentEquals(((Button) view).getText()) || "DONE".contentEquals(((Button) view).getText()))) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theStorageSlideAsksAndOnceGrantedGoesOnToTheDataCopy() {
        // A first run: no default data yet (paths of earlier tests live on in this process's statics).
        new File(OnlineDataPaths.getMainPath(), "resources.json").delete();
        intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            next();
        }
        // The storage slide holds the user back until access is given.
        next();
        assertEquals("Grant permission to move further", ShadowToast.getTextOfLatestToast());
        // Null means the blocked click started no activity.
        assertNull(shadowOf(intro).getNextStartedActivity());

        intro.findViewById(R.id.btn_grant_permission).performClick();
        Intent ask = shadowOf(intro).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // The helper reads the requested permissions from the "permissions" string-array extra.
        assertArrayEquals(new String[] {"android.permission.READ_MEDIA_IMAGES"}, ask.getStringArrayExtra("permissions"));

        // The grant goes straight to the shadow application, so the next check passes without the
        // helper screen's answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        next();
        // Five seconds of looper time covers any delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(AppCopyDataActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, intro.isFinishing());
    }
}
