/*
 * First-stage interstitial load callback. On failure it clears the shared ad state and, if the
 * network is validated, the user is not premium and the isAXFullShow pref is on, it starts a
 * second load with InterstitialPreloader. Otherwise it completes the caller's AdCallback. On
 * success it stores the ad in the static admobFullAd and either shows it or releases the caller.
 * The same AdCallback is passed down every path, so the caller always waits on one callback.
 */
package ads;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;

public final class InterstitialLoader extends InterstitialAdLoadCallback {
    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final AppCompatActivity context;
    public final AdCallback callback;

    public InterstitialLoader(AdManager adManager, AppCompatActivity activity, AppCompatActivity context, AdCallback callback) {
        this.adManager = adManager;
        this.activity = activity;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);

        AdManager manager = this.adManager;
        // Both the ready flag and the static ad are reset, so nothing reads an ad from an earlier
        // load after this failure.
        manager.isFullAdReady = false;
        AdManager.admobFullAd = null;

        AppCompatActivity context = this.context;
        AdCallback callback1 = this.callback;
        boolean canShowFallbackAd;
        boolean networkValidated;

        // Any exception here counts as no validated network, including a null service or a failed
        // lookup, so the fallback is skipped.
        try {
            Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;

            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

            // Null capabilities, as when there is no active network, count as not validated.
            networkValidated = capabilities == null ? false : capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            networkValidated = false;
        }

        if (!networkValidated) {
            canShowFallbackAd = false;
        } else {
            // Premium users never get the fallback load.
            canShowFallbackAd = !AdManager.premiumChecker.isPremium();
        }

        if (canShowFallbackAd) {
            SharedPreferences prefs = manager.prefs;
            String key = "isAXFullShow";

            // The pref defaults to false, so when it is not stored the caller is released and no
            // second load is made.
            boolean showAdxFull = prefs.getBoolean(key, false);

            if (showAdxFull) {
                AdRequest adRequest = new AdRequest.Builder().build();
                String adUnitId = manager.getAdxFullUnitId(context);

                // The preloader gets the same callback, so its success and failure paths finish
                // this caller's request.
                InterstitialPreloader callback = new InterstitialPreloader(this.adManager, this.activity, this.context, this.callback);
                InterstitialAd.load(context, adUnitId, adRequest, callback);
            } else {
                callback1.onAdComplete();
            }
        } else {
            // Each branch that starts no fallback load calls onAdComplete, so the waiting caller
            // is not left hanging.
            callback1.onAdComplete();
        }
    }

    @Override
    public final void onAdLoaded(Object object) {
        InterstitialAd ad = (InterstitialAd) object;

        super.onAdLoaded(ad);

        AdManager manager = this.adManager;
        // The pending timeout is cancelled as soon as an ad arrives, before any show decision.
        AdManager.cancelTimeout(manager);

        manager.isFullAdReady = true;
        AdManager.admobFullAd = ad;

        SharedPreferences prefs = manager.prefs;
        String key = "isShowAdsLoadingDialog";
        boolean showLoadingDialog = prefs.getBoolean(key, false);

        // With the loading-dialog pref on, scheduleRetry runs whether or not the ad is shown
        // below.
        if (showLoadingDialog) {
            manager.scheduleRetry();
        }

        boolean isBannerShown = manager.isBannerShown;

        // A showing banner or a ready reward blocks the show: the ad stays stored and marked
        // ready, and the caller continues at once.
        if (isBannerShown || manager.isRewardReady) {
            this.callback.onAdComplete();
        }
        else {
            AdCallback callback = this.callback;
            adManager.showAdmobFull(this.activity, this.context, callback);
        }
    }
}
