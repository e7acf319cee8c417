/*
 * Runnable that requests an interstitial ad on the UI thread. It first needs a validated network
 * and a non-premium user. Then, when the preference flag isAXFullShow is on, it resets the
 * manager's ready flags, may show a loading dialog, starts the load with InterstitialLoadCallback,
 * and creates a FullTimeoutTask. If any check fails, the AdCallback completes immediately;
 * otherwise completion comes later from the load or show callbacks.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.font.FullTimeoutTask;

public final class InterstitialLoadTask implements Runnable {
    public final AdManager owner;

    public final androidx.appcompat.app.AppCompatActivity activity;
    
    public final androidx.appcompat.app.AppCompatActivity context;
    
    public final AdCallback callback;
    
    public InterstitialLoadTask(AdManager owner,androidx.appcompat.app.AppCompatActivity activity,androidx.appcompat.app.AppCompatActivity context,AdCallback callback){
        this.owner=owner;
        this.activity=activity;
        this.context=context;
        this.callback=callback;
    }
    
    @Override
    public void run() {
        // The whole body is posted with runOnUiThread, because it shows a dialog, posts to the
        // manager's handler and starts an ad load, and these are main-thread work.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Only the connectivity lookup is guarded; a failure counts as offline.
                boolean isValidated;
                try {
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkCapabilities netCap = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    // Only NET_CAPABILITY_VALIDATED counts. A network that is connected but has
                    // not passed the system's internet check, or no active network at all, is
                    // treated as offline.
                    isValidated = netCap != null && netCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                } catch (final Exception e) {
                    isValidated = false;
                }
                // Premium users, like offline users, skip the request entirely and get an
                // immediate completion.
                if (isValidated && AdManager.premiumChecker.isPremium() == false) {
                    final boolean isAXFullShow = owner.prefs.getBoolean("isAXFullShow", false);
                    if (isAXFullShow) {
                        owner.isFullAdReady = false;
                        // Both flags are reset so that InterstitialLoadCallback finds
                        // isRewardReady false and shows the ad it loads.
                        owner.isRewardReady = false;
                        final boolean isShowAdsLoadingDialog = owner.prefs.getBoolean("isShowAdsLoadingDialog", false);
                        if (isShowAdsLoadingDialog) owner.showLoadingDialog(activity);
                        final AdRequest request = new AdRequest.Builder().build();
                        // The unit id comes from the manager for this context; the request itself
                        // carries no extra targeting.
                        final String full = owner.getAdxFullUnitId(context);
                        InterstitialAd.load(context, full, request,
                                new InterstitialLoadCallback(owner,activity,context,callback));
                        try {
                            // The timeout task is created on every load but posted only when
                            // isTimeoutConcept is on. TimeoutTime is in seconds, so the default 10
                            // becomes a 10 * 1000 = 10000 ms delay.
                            owner.timeoutTask = new FullTimeoutTask(4, owner, callback);
                            final boolean isTimeoutConcept = owner.prefs.getBoolean("isTimeoutConcept", false);
                            if (isTimeoutConcept) owner.handler.postDelayed(owner.timeoutTask, owner.prefs.getInt("TimeoutTime", 10) * 1000);
                        } catch (Exception e) {

                        }

                    } else {
                        // With isAXFullShow off, no ad is requested and the caller's flow
                        // continues at once.
                        callback.onAdComplete();
                    }
                } else {
                    callback.onAdComplete();
                }
            }
        };
        activity.runOnUiThread(runnable);
    }
}
