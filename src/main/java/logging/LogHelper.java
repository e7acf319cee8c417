package logging;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Failure listener of the consent update: only logs the error. kind is the caller's number (2).
 */
public final class LogHelper implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public LogHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("Consent", formError == null ? "consent update failed" : formError.getMessage());
    }
}
