/*
 * Native ad listener that always inflates one fixed layout with the media view enabled and binds
 * the ad into it. If native ads are still enabled, it shows the view in the manager's native
 * container; otherwise it clears the container and hides it unless the isShowSkeletonAlways
 * preference is on.
 */
package ads;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager owner;
    public final androidx.appcompat.app.AppCompatActivity activity;
    
    public NativeAdLoadListener(AdManager owner, androidx.appcompat.app.AppCompatActivity activity){
        this.owner=owner;
        this.activity=activity;
    }
    
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd ad) {
        NativeAdView view = (NativeAdView) activity.getLayoutInflater().inflate(2131624288, null);
        // The view is stored on the manager before binding and replaces any earlier native view
        // there.
        owner.adxNativeView = view;
       AdManager.bindNativeAd(ad, view, true);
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
