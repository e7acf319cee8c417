/*
 * Banner ad listener that reacts only to a load failure: it marks the native ad as not ready, then
 * loads a native ad into the manager's own nativeLayout, passing through the showOnLoad flag it
 * was built with.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import androidx.appcompat.app.AppCompatActivity;

public final class BannerLoadListener extends AdListener {

    public final AdManager adManager;
    public final AppCompatActivity context;
    public final AppCompatActivity activity;
    public final boolean showOnLoad;

    public BannerLoadListener(AdManager adManager, AppCompatActivity context, AppCompatActivity activity, boolean showOnLoad) {
        this.adManager = adManager;
        this.context = context;
        this.activity = activity;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);

        AdManager manager = this.adManager;
        manager.isAdmobNativeReady = false;
        // The target is the manager's shared nativeLayout, not a container held by this listener.
        manager.loadAdxNativeSlot(this.context, this.activity, manager.nativeLayout, this.showOnLoad);
    }
}
