/*
 * Listener handed the consent form once it has loaded.
 */
package app.consent;

import androidx.annotation.RecentlyNonNull;

public interface LoadSuccessListener {
    void onConsentFormLoadSuccess(@RecentlyNonNull ConsentForm consentForm);
}
