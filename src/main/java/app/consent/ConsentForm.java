/*
 * Consent form that is shown on an activity and reports its dismissal to a listener.
 */
package app.consent;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

public interface ConsentForm {
    void show(@RecentlyNonNull Activity activity, @RecentlyNonNull ShowListener listener);

    interface ShowListener {
        void onFormDismissed(FormError form);
    }
}
