package consentinfo;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import adsupport.PrefsListReader;

/**
 * Runs when the consent information is up to date: shows the consent form if one is required, then
 * starts the ads SDK once consent allows ad requests.
 */
public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final ConsentInformation consentInformation;

    public ConsentInfoListener(Activity activity, ConsentInformation consentInformation) {
        this.activity = activity;
        this.consentInformation = consentInformation;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, formError -> {
            if (ConsentInfoListener.this.consentInformation.canRequestAds()) {
                PrefsListReader.enableAds(ConsentInfoListener.this.activity);
            }
        });
    }
}
