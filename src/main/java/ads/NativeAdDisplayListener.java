/*
 * Native ad listener that picks a layout according to the NativeAdsDisplayType preference, binds
 * the loaded ad into it, and places it in the manager's shared native container. The "both" and
 * "multiple" modes rotate between layouts across loads by reading and rewriting the
 * NativeAdsDisplayTypeDATA preference. If a failure listener has turned native ads off by the time
 * the ad arrives, the container is cleared and, unless the skeleton is kept on, hidden.
 */
package ads;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdDisplayListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdManager owner;

    public final boolean useMediaView;

    public final androidx.appcompat.app.AppCompatActivity activity;
    
    public NativeAdDisplayListener(AdManager owner, androidx.appcompat.app.AppCompatActivity activity, boolean useMediaView)
    {
        this.owner=owner;
        this.activity=activity;
        this.useMediaView=useMediaView;
    }
    
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd ad) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The preference is read again in each branch with "top" as the default. An unrecognised
        // value falls through to the final else and gets the same layout as "bottom".
        if (owner.prefs.getString("NativeAdsDisplayType", "top").equals("top")) {
            owner.adxNativeView = (NativeAdView) inflater
                    .inflate(2131624291, null);
        } else if (owner.prefs.getString("NativeAdsDisplayType", "top").equals("bottom")) {
            owner.adxNativeView = (NativeAdView) inflater
                    .inflate(2131624289, null);
        } else if (owner.prefs.getString("NativeAdsDisplayType", "top").equals("wrap")) {
            owner.adxNativeView = (NativeAdView) inflater
                    .inflate(2131624292, null);
        } else if (owner.prefs.getString("NativeAdsDisplayType", "top").equals("both")) {
            // In "both" mode the stored flag alternates. True picks the wrap layout and stores
            // false; false picks the bottom layout and stores true; so consecutive ads switch
            // between the two.
            if (AdManager.displayTypeFlag(owner.prefs) == true) {
                owner.adxNativeView = (NativeAdView) inflater
                        .inflate(2131624292, null);
                owner.prefsEditor.putBoolean("NativeAdsDisplayTypeDATA", false);
            } else {
                owner.adxNativeView = (NativeAdView) inflater
                        .inflate(2131624289, null);
                owner.prefsEditor.putBoolean("NativeAdsDisplayTypeDATA", true);
            }
            owner.commitPrefs();
        } else if (owner.prefs.getString("NativeAdsDisplayType", "top").equals("multiple")) {
            // In "multiple" mode the stored index cycles 0, 1, 2, 0. Index 0 gives top and stores
            // 1, index 1 gives wrap and stores 2, and any other value gives bottom and resets the
            // index to 0.
            int multipleIndex = AdManager.displayTypeIndex(owner.prefs);
            if (multipleIndex == 0) {
                owner.adxNativeView = (NativeAdView) inflater
                        .inflate(2131624291, null);
                owner.prefsEditor.putInt("NativeAdsDisplayTypeDATA", 1);
            } else if (multipleIndex == 1) {
                owner.adxNativeView = (NativeAdView) inflater
                        .inflate(2131624292, null);
                owner.prefsEditor.putInt("NativeAdsDisplayTypeDATA", 2);
            } else {
                owner.adxNativeView = (NativeAdView) inflater
                        .inflate(2131624289, null);
                owner.prefsEditor.putInt("NativeAdsDisplayTypeDATA", 0);
            }
            // The rotation is committed right away, so the next loaded ad sees the updated value.
            owner.commitPrefs();
        } else {
            owner.adxNativeView = (NativeAdView) inflater
                    .inflate(2131624289, null);
        }
       AdManager.bindNativeAd(ad, owner.adxNativeView, useMediaView);
        // The container is emptied before the new view is added, so only the newest ad view stays
        // in it.
        owner.adxNativeLayout.removeAllViews();
        // The native failure listeners set isNativeEnabled to false, so an ad that arrives after a
        // failure is bound but never added.
        if(owner.isNativeEnabled) {
            owner.adxNativeLayout.addView(owner.adxNativeView);
        }
        else if (owner.prefs.getBoolean("isShowSkeletonAlways", false) == false){
            owner.adxNativeLayout.setBackgroundColor(Color.TRANSPARENT);
            owner.adxNativeLayout.removeAllViews();
            owner.adxNativeLayout.setVisibility(View.GONE);
        }
    }
}
