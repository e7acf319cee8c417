/*
 * Clicks each button on the About screen in turn and reads the intent it started from the shadow
 * activity. Every getNextStartedActivity call consumes one intent, so the checks must follow the
 * click order. The share button's intent carries the real ACTION_SEND inside EXTRA_INTENT, which
 * is why that extra is unwrapped. The update check runs against a local content server that is
 * started only for that step and stopped in finally.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.aboutapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main.AppPrivacyPolicyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import run.Online;
import stubserver.ContentServer;

/** About: privacy, email, rate and share open their places; the update check asks the server. */
@RunWith(RobolectricTestRunner.class)
public class AppAboutUsActivityTest {
    @Test
    public void eachButtonOpensItsPlace() throws Exception {
        Online.prepare();
        AppAboutUsActivity about = Robolectric.buildActivity(AppAboutUsActivity.class).setup().get();
        about.privacyPolicyButton.performClick();
        assertEquals(AppPrivacyPolicyActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        about.emailButton.performClick();
        assertEquals("mailto:contact@mail.example", shadowOf(about).getNextStartedActivity().getDataString());

        about.rateButton.performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals("market://details?id=" + about.getPackageName(), rate.getDataString());

        about.shareAppButton.performClick();
        // The started intent wraps the send intent, and the send intent's text must end with the
        // store path of this package.
        Intent sent = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + about.getPackageName()));

        // The server's version is not newer than the installed one.
        HttpServer server = ContentServer.start(ContentServer.APP_PORT);
        try {
            about.toggleButton.performClick();
            // The check gets its reply from the server, so looper time must pass before the toast
            // is read.
            Online.run(1500);
            assertEquals("Already Updated...!", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping with no delay frees the app port for the next test that binds it.
            server.stop(0);
        }
    }
}
