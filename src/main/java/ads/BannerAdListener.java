/*
 * Banner listener that moves a loaded AdView into its host layout and records a click on the
 * shared AdManager. When a load fails, it collapses the layout unless the skeleton placeholder is
 * meant to stay visible.
 */
package ads;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {
    public final AdManager owner;
    public final RelativeLayout layout;
    public final AdView adView;
    
    public BannerAdListener(AdManager owner,RelativeLayout layout,AdView adView){
        this.owner=owner;
        this.layout=layout;
        this.adView=adView;
    }
    
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Setting isBannerShown makes InterstitialShowTask skip later full-screen ads and complete
        // its callback at once.
        owner.isBannerShown = true;
    }
    
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // With the skeleton kept on, a failed load leaves the layout, its background and its
        // children as they are.
        if(!AdManager.isSkeletonAlwaysOn(owner)) {
            layout.setVisibility(View.GONE);
            layout.setBackgroundColor(Color.TRANSPARENT);
            layout.removeAllViews();
        }
    }
    
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The layout is cleared first, so any placeholder is dropped and only this AdView remains.
        layout.removeAllViews();
        layout.addView(adView);
        layout.setBackgroundColor(Color.TRANSPARENT);
    }
}
