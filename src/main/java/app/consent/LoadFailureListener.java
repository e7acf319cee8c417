/*
 * Listener told when a consent form fails to load.
 */
package app.consent;

import androidx.annotation.RecentlyNonNull;

public interface LoadFailureListener {
    void onConsentFormLoadFailure(@RecentlyNonNull FormError error);
}
