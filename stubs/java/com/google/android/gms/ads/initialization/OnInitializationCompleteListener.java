// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: called once after MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
