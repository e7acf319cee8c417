// Stand-in for Google UMP's ConsentDebugSettings: built and handed over, nothing is kept.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {
    ConsentDebugSettings() {
    }

    public interface DebugGeography {
        int DEBUG_GEOGRAPHY_DISABLED = 0;
        int DEBUG_GEOGRAPHY_EEA = 1;
        int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedDeviceId) {
            return this;
        }

        /**
         * Returns empty settings; UMP's keep the debug geography and test device IDs.
         */
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
