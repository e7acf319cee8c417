// Stand-in for Google UMP's ConsentInformation: every update succeeds with consent "not required"; nothing is kept.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    /**
     * This stub's only implementation always succeeds; UMP's may call the failure listener with a
     * FormError.
     */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener);

    int getConsentStatus();

    boolean canRequestAds();

    boolean isConsentFormAvailable();

    interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
