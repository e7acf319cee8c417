/*
 * Banner ad listener that reacts only to a load failure: it marks the native ad as not ready on
 * the shared AdManager, then loads the bottom native ad into the container it was built with.
 */
package ads;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import androidx.appcompat.app.AppCompatActivity;

public final class BannerFallbackListener extends AdListener {

    public final AdManager adManager;
    public final AppCompatActivity context;
    public final AppCompatActivity activity;
    public final RelativeLayout container;

    public BannerFallbackListener(AdManager adManager, AppCompatActivity context, AppCompatActivity activity, RelativeLayout container) {
        this.adManager = adManager;
        this.context = context;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);

        AdManager manager = this.adManager;
        // The flag is cleared before the fallback load starts, so it already shows the failure if
        // loadAdxNativeBottom reads it.
        manager.isAdmobNativeReady = false;
        manager.loadAdxNativeBottom(this.context, this.activity, this.container);
    }
}
