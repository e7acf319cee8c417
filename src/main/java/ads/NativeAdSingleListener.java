/*
 * Handles a loaded native ad with one fixed layout. It inflates the layout into
 * adManager.secondNativeView, binds the ad with the given data flag through
 * AdManager.bindNativeAd, and replaces the contents of adManager.nativeLayout. The view is
 * attached only while isAdmobNativeReady is true. Otherwise the container stays empty and, unless
 * "isShowSkeletonAlways" is set, is hidden with a transparent background.
 */
package ads;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;

public final class NativeAdSingleListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final boolean useDataFlag;

    public NativeAdSingleListener(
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

        // 2131624287: single native ad layout resource
        adManager.secondNativeView = (NativeAdView) layoutInflater
                .inflate(
                        2131624287,
                        null);

        AdManager.bindNativeAd(unifiedNativeAd, adManager.secondNativeView, useDataFlag);

        // The container is cleared first, so at most one ad view from this listener sits in it
        // after the call.
        adManager.nativeLayout.removeAllViews();

        if (adManager.isAdmobNativeReady) {
            adManager.nativeLayout.addView(adManager.secondNativeView);

        } else {
            final String SKELETON = "isShowSkeletonAlways";

            // When the flag is false or missing, the placeholder is removed from layout entirely
            // instead of being left as an empty box.
            if (!adManager.prefs.getBoolean(SKELETON, false)) {
                adManager.nativeLayout.setBackgroundColor(Color.TRANSPARENT);
                adManager.nativeLayout.removeAllViews();
                adManager.nativeLayout.setVisibility(View.GONE);
            }
        }
    }
}
