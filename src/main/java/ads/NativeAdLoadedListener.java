/*
 * Native ad load listener that inflates the ad layout, binds the ad into it and keeps the view on
 * the manager as secondNativeView. It then either attaches the view to the shared nativeLayout or,
 * unless a pref says otherwise, hides that container.
 */
package ads;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final AppCompatActivity activity;

    public NativeAdLoadedListener(AdManager adManager, AppCompatActivity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // Inflated without a parent; it is attached only in the branch below.
        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.ad_ui_1, null);

        AdManager manager = this.adManager;
        // The view is kept on the manager even when it is not attached, replacing any earlier one.
        manager.secondNativeView = adView;

        AdManager.bindNativeAd(ad, adView, true);

        // Runs on both branches, so no earlier child stays in the container next to the new ad.
        manager.nativeLayout.removeAllViews();

        if (manager.isAdmobNativeReady) {
            manager.nativeLayout.addView(manager.secondNativeView);
        }
        else {
            SharedPreferences prefs = manager.prefs;
            String key = "isShowSkeletonAlways";

            boolean showSkeleton = prefs.getBoolean(key, false);

            // With the pref off, its default, the container is emptied, made transparent and set
            // to GONE. With it on, the emptied container stays visible.
            if (!showSkeleton) {
                manager.nativeLayout.setBackgroundColor(Color.TRANSPARENT);
                manager.nativeLayout.removeAllViews();
                manager.nativeLayout.setVisibility(View.GONE);
            }
        }
    }
}
