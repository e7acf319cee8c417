/*
 * Reacts to a failed ad load by marking the AdMob native slot as not ready. It then passes the
 * same activity, context, stored native container and data flag to adManager.loadAdxNativeSlot, so
 * the container is offered to that other source.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import androidx.appcompat.app.AppCompatActivity;

/* ================= ADMOB FAIL ================= */
public final class BannerFallbackListener3 extends AdListener {

    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final AppCompatActivity context;
    public final boolean useDataFlag;

    public BannerFallbackListener3(
            AdManager adManager,
            AppCompatActivity activity,
            AppCompatActivity context,
            boolean useDataFlag) {

        this.adManager = adManager;
        this.activity = activity;
        this.context = context;
        this.useDataFlag = useDataFlag;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        // The flag is cleared before the fallback call. The native load listeners in this package
        // read it to decide whether to attach their view or hide the container.
        adManager.isAdmobNativeReady = false;

        adManager.loadAdxNativeSlot(
                activity,
                context,
                adManager.nativeLayout,
                useDataFlag);
    }


}
