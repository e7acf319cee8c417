/*
 * Opens the remove-ads screen with nothing bought and checks the starting state: the unsubscribed
 * layout shows, the subscribed one is gone, CoinPrefs reports neither ad removal nor unlock, and
 * the stored "isGift" flag is true. Clicking the one-year plan must end in an alert whose message
 * starts with "Error: Error purchasing". After it, hasSubscription stays false, ad removal stays
 * off and the unsubscribed layout stays visible. Each click is followed by 500 ms of looper time
 * so posted work runs before the checks.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.introapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import app.prefs.CoinPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Remove ads on the billing stand-in, which sells nothing: the user stays unpaid, ads stay on, nothing unlocks. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {
    @Test
    public void unpaidKeepsAdsOnAndAFailedPurchaseUnlocksNothing() {
        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        CoinPrefs prefs = new CoinPrefs(screen);
        assertEquals(View.VISIBLE, screen.unsubscribedLayout.getVisibility());
        assertEquals(View.GONE, screen.subscribedLayout.getVisibility());
        assertFalse(prefs.isRemoveAds());
        assertFalse(prefs.isUnlocked());
        // The lookup defaults to false, so this passes only when a true value is stored.
        assertTrue("the gift offer stays", prefs.prefs.getBoolean("isGift", false));

        screen.btnOneYear.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String message = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The full message is the failure text, so a different error shows in the report.
        assertTrue(message, message.startsWith("Error: Error purchasing"));
        assertFalse(screen.hasSubscription);
        assertFalse(prefs.isRemoveAds());
        assertEquals(View.VISIBLE, screen.unsubscribedLayout.getVisibility());
    }
}
