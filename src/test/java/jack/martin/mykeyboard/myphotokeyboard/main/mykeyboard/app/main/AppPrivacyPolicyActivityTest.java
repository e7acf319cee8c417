/*
 * Cuts the network by clearing the active network info, opens the privacy screen, and checks that
 * its web view loaded the policy page from the app's assets. The test also opens the same asset
 * itself to check that it exists and mentions Privacy. It then reads the toast the screen shows
 * while offline.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Privacy: offline, the policy page bundled with the app is shown, with a note to connect. */
@RunWith(RobolectricTestRunner.class)
public class AppPrivacyPolicyActivityTest {
    @Test
    public void offlineShowsTheBundledPolicy() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network info, the screen treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppPrivacyPolicyActivity privacy = Robolectric.buildActivity(AppPrivacyPolicyActivity.class).setup().get();

        String url = shadowOf(privacy.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/Privacypolicy.html", url);
        try (InputStream page = privacy.getAssets().open("Privacypolicy.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy"));
        }
        // The trailing space is part of the toast text and must match.
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }
}
