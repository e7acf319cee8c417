/*
 * Native ad listener that inflates a single fixed layout, binds the ad with the caller's
 * useMediaView choice, and attaches it to the manager's native container while isNativeEnabled is
 * true. When native ads have been disabled, it empties and hides the container unless
 * isShowSkeletonAlways is set.
 */
package ads;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLoadedListener2 implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager owner;

    public final boolean useMediaView;
    public final androidx.appcompat.app.AppCompatActivity activity;
    
    public NativeAdLoadedListener2(AdManager owner, androidx.appcompat.app.AppCompatActivity activity, boolean useMediaView){
        this.owner=owner;
        this.activity=activity;
        this.useMediaView=useMediaView;
    }
    
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd ad) {
        NativeAdView view = (NativeAdView) activity.getLayoutInflater().inflate(2131624287, null);
        owner.adxNativeView = view;
        // useMediaView, set at construction, decides whether bindNativeAd uses a media view for
        // this ad.
        AdManager.bindNativeAd(ad, view, useMediaView);

        // The container is cleared in both branches, so a stale ad view never stays behind.
        owner.adxNativeLayout.removeAllViews();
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
