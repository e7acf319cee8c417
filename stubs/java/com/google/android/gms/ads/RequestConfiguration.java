// Stand-in for Google Mobile Ads' RequestConfiguration: built and handed over, nothing is kept.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_G = "G";
    public static final String MAX_AD_CONTENT_RATING_PG = "PG";
    public static final String MAX_AD_CONTENT_RATING_T = "T";
    public static final String MAX_AD_CONTENT_RATING_MA = "MA";

    RequestConfiguration() {
    }

    public static final class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            return this;
        }

        /**
         * Returns an empty configuration; the SDK's keeps the test devices and content rating set
         * above.
         */
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
