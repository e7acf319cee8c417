/*
 * Renders a loaded native ad into adManager.nativeLayout, using a layout picked from the
 * "NativeAdsDisplayType" preference. The fixed types map straight to one layout. "both" and
 * "multiple" choose through AdManager.displayTypeFlag and displayTypeIndex, then store the next
 * choice under "NativeAdsDisplayTypeDATA". The inflated view is kept in adManager.secondNativeView
 * and bound by AdManager.bindNativeAd. It is attached only while isAdmobNativeReady is true;
 * otherwise the container is emptied and, unless the skeleton should stay, hidden.
 */
package ads;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;

public final class NativeAdDisplayListener2 implements NativeAd.OnNativeAdLoadedListener {

    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final boolean useDataFlag;

    public NativeAdDisplayListener2(
            AdManager adManager,
            AppCompatActivity activity,
            boolean useDataFlag) {

        this.adManager = adManager;
        this.activity = activity;
        this.useDataFlag = useDataFlag;
    }

    @Override
    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();

        // A missing key behaves as "top", and any value not listed below falls to the final else,
        // which uses the default layout.
        String displayType = adManager.prefs.getString("NativeAdsDisplayType", "top");

        // Layout resources: 2131624291 vertical, 2131624289 default, 2131624292 wrap
        if (displayType.equals("top")) {
            adManager.secondNativeView = (NativeAdView) layoutInflater
                    .inflate(2131624291, null);

        } else if (displayType.equals("bottom")) {
            adManager.secondNativeView = (NativeAdView) layoutInflater
                    .inflate(2131624289, null);

        } else if (displayType.equals("wrap")) {
            adManager.secondNativeView = (NativeAdView) layoutInflater
                    .inflate(2131624292, null);

        } else if (displayType.equals("both")) {
            // Example: true inflates the wrap layout and stores false; false inflates the default
            // layout and stores true. The stored value is always the opposite of the branch taken.
            boolean showHorizontal = AdManager.displayTypeFlag(adManager.prefs);

            if (showHorizontal) {
                adManager.secondNativeView = (NativeAdView) layoutInflater
                        .inflate(2131624292, null);
                adManager.prefsEditor.putBoolean("NativeAdsDisplayTypeDATA", false);

            } else {
                adManager.secondNativeView = (NativeAdView) layoutInflater
                        .inflate(2131624289, null);
                adManager.prefsEditor.putBoolean("NativeAdsDisplayTypeDATA", true);
            }

            adManager.commitPrefs();

        } else if (displayType.equals("multiple")) {
            // Index 0 uses the vertical layout and writes 1; index 1 uses wrap and writes 2; any
            // other value, including 2, uses the default and writes 0. Reading the key back gives
            // the cycle 0, 1, 2, 0.
            int type = AdManager.displayTypeIndex(adManager.prefs);

            if (type == 0) {
                adManager.secondNativeView = (NativeAdView) layoutInflater
                        .inflate(2131624291, null);
                adManager.prefsEditor.putInt("NativeAdsDisplayTypeDATA", 1);

            } else if (type == 1) {
                adManager.secondNativeView = (NativeAdView) layoutInflater
                        .inflate(2131624292, null);
                adManager.prefsEditor.putInt("NativeAdsDisplayTypeDATA", 2);

            } else {
                adManager.secondNativeView = (NativeAdView) layoutInflater
                        .inflate(2131624289, null);
                adManager.prefsEditor.putInt("NativeAdsDisplayTypeDATA", 0);
            }

            adManager.commitPrefs();

        } else {
            adManager.secondNativeView = (NativeAdView) layoutInflater
                    .inflate(2131624289, null);
        }

        AdManager.bindNativeAd(unifiedNativeAd, adManager.secondNativeView, useDataFlag);

        // The container is emptied before either branch, so a previous ad view does not stay next
        // to the new one.
        adManager.nativeLayout.removeAllViews();

        // BannerFallbackListener3 clears this flag after a failed load. In that case the freshly
        // bound view is not attached.
        if (adManager.isAdmobNativeReady) {
            adManager.nativeLayout.addView(adManager.secondNativeView);

        } else {
            // With "isShowSkeletonAlways" true, the container is left empty but keeps its current
            // background and visibility.
            boolean showSkeletonAlways = adManager.prefs
                    .getBoolean("isShowSkeletonAlways", false);

            if (!showSkeletonAlways) {
                adManager.nativeLayout.setBackgroundColor(Color.TRANSPARENT);
                adManager.nativeLayout.removeAllViews();
                adManager.nativeLayout.setVisibility(View.GONE);
            }
        }
    }
}
