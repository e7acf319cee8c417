/*
 * Banner listener used with a skeleton placeholder. When a load fails, it retries through
 * AdManager.loadAdxTopBanner with the same activity and layout. When a load succeeds, it replaces
 * the layout's content with the AdView. A click sets the manager's isBannerShown flag.
 */
package ads;

import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class SkeletonBannerListener extends AdListener {
    
    public final AdManager owner;
    
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final RelativeLayout layout;
    public final AdView adView;
    
    
    
    public SkeletonBannerListener(AdManager owner, androidx.appcompat.app.AppCompatActivity activity, RelativeLayout layout,
                           AdSize adSize, com.faltenreich.skeletonlayout.Skeleton skeletonLayout, AdView adView) {
        this.owner = owner;
        this.activity = activity;
        this.layout = layout;
        this.adView = adView;
    }
    
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Once set, this flag makes InterstitialShowTask complete its callback without showing a
        // full-screen ad.
        owner.isBannerShown = true;
    }
    
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // Nothing is hidden or cleared here; the layout keeps its current content until
        // loadAdxTopBanner's own listener acts.
        owner.loadAdxTopBanner(activity,layout);
    }
    
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Clearing before adding removes any placeholder or earlier banner, so the layout holds
        // just this AdView.
        layout.removeAllViews();
        layout.addView(adView);
        // The background is made transparent after the ad is added, so no placeholder color shows
        // around the banner.
        layout.setBackgroundColor(Color.TRANSPARENT);
    }
}
