/*
 * Banner listener that shows a loaded AdView in its layout and sets the manager's isBannerShown on
 * a click. On a load failure it does not retry; it clears and hides the layout, unless the
 * skeleton is set to stay on.
 */
package ads;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerLoadListener2 extends AdListener {
    
    public final AdManager owner;
    public final RelativeLayout layout;
    public final AdView adView;
    
    public BannerLoadListener2(AdManager owner, RelativeLayout layout, AdView adView) {
        this.owner = owner;
        this.layout = layout;
        this.adView = adView;
    }
    
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // A recorded click makes InterstitialShowTask skip its ad and complete the callback
        // without showing anything.
        owner.isBannerShown = true;
    }
    
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // When isSkeletonAlwaysOn is true, the failure leaves the placeholder on screen and the
        // layout visible.
        if(!AdManager.isSkeletonAlwaysOn(owner)) {
            layout.setBackgroundColor(Color.TRANSPARENT);
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        layout.setBackgroundColor(Color.TRANSPARENT);
        // removeAllViews runs before addView, so repeated loads into the same layout never stack
        // two banners.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
