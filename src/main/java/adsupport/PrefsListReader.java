package adsupport;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ads start-up helpers: the test-device id of this device and the one-time ads SDK start.
 */
public final class PrefsListReader {

    /**
     * Set by the first enableAds call, so the ads SDK is started once per process.
     */
    public static final AtomicBoolean consentRequested = new AtomicBoolean(false);

    /**
     * The MD5 of the id as lower-case hex. Of ANDROID_ID, upper-cased, it is the id the ads SDK
     * logs for a test device. Gives "" if the digest cannot be made.
     */
    public static String hashId(String id) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void enableAds(Activity activity) {
        if (consentRequested.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(activity);
    }
}
