/*
 * Debug settings for the consent flow, made through a builder. The builder collects test device
 * ids and a debug geography value, then build() checks whether this device counts as a debug
 * device. The settings object copies both results at construction.
 */
package app.consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.consent_sdk.zzcm;
import com.google.android.gms.internal.consent_sdk.zzcu;

import java.util.ArrayList;

public final class ConsentDebugSettings {
    public final boolean debugDevice;
    public final int geography;

    public ConsentDebugSettings(boolean debugDevice, DebugSettingsBuilder builder) {
        this.debugDevice = debugDevice;
        // Copied once, so changing the builder afterwards does not affect settings already built;
        // an untouched builder gives 0.
        this.geography = builder.debugGeography;
    }

    public static final class DebugSettingsBuilder {
        public final Context context;
        public final ArrayList testDeviceIds = new ArrayList();
        public int debugGeography = 0;

        public DebugSettingsBuilder(@RecentlyNonNull Context context) {
            // Keeps the application context rather than the caller's, so the builder holds no
            // reference to a shorter-lived context such as an activity.
            this.context = context.getApplicationContext();
        }

        @RecentlyNonNull
        public final ConsentDebugSettings build() {
            // Short-circuits: when zzcu.zza(true) is true, the id list is not consulted; otherwise
            // the value of zzcm.zza(context) must equal an entry in testDeviceIds.
            boolean isTestDevice = zzcu.zza(true) || testDeviceIds.contains(zzcm.zza(context));
            return new ConsentDebugSettings(isTestDevice, this);
        }
    }
}
