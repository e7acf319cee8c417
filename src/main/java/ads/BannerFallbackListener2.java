/*
 * Banner listener with a fallback. A failed load hands the same layout to
 * AdManager.loadAdxWrapBanner for another attempt, while a successful load shows this AdView in
 * the layout. A click marks isBannerShown on the manager.
 */
package ads;

import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerFallbackListener2 extends AdListener {
    public final AdManager owner;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final RelativeLayout layout;
    public final AdView adView;
    
    public BannerFallbackListener2(AdManager owner, androidx.appcompat.app.AppCompatActivity context, RelativeLayout layout, AdView adView) {
        this.owner = owner;
        this.activity = context;
        this.layout = layout;
        this.adView = adView;
    }
    
    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Once this flag is set, InterstitialShowTask stops showing full-screen ads and completes
        // their callbacks straight away.
        owner.isBannerShown = true;
    }
    
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // This listener does not hide or clear the layout on failure; what the layout shows next
        // is left to loadAdxWrapBanner.
        owner.loadAdxWrapBanner(activity,layout);
    }
    
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The background is made transparent and old children are removed before the banner is
        // added, so nothing shows behind or beside it.
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.removeAllViews();
        layout.addView(adView);
    }
}
