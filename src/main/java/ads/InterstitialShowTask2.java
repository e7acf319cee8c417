/*
 * Shows the cached interstitial, if there is one, on the UI thread. The caller resumes at once
 * when the banner flag is set, the network is not validated, full ads are disabled, or the user is
 * premium. With no cached ad, a preload starts and the caller resumes. When an ad exists, it is
 * shown and an InterstitialDismissCallback2 is attached to clear the cache and complete the flow
 * later. Any exception also resumes the caller.
 */
package ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

public final class InterstitialShowTask2 implements Runnable {
    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final AppCompatActivity context;
    public final AdCallback flowCallback;

    public InterstitialShowTask2(
            AdManager adManager,
            AppCompatActivity activity,
            AppCompatActivity context,
            AdCallback flowCallback) {

        this.adManager = adManager;
        this.activity = activity;
        this.context = context;
        this.flowCallback = flowCallback;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new Runnable() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public void run() {
                // Once a banner click is recorded no ad is shown, and the flow resumes at once.
                if (adManager.isBannerShown) {
                    flowCallback.onAdComplete();
                    return;
                }

                try {
                    ConnectivityManager cm = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    boolean hasInternet = caps != null &&
                            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                    // These are the same gates as in InterstitialLoadTask2, but here they sit
                    // inside the try. A connectivity exception lands in the catch, which also
                    // resumes the flow.
                    if (!hasInternet ||
                            !adManager.isFullAdEnabled() ||
                            AdManager.premiumChecker.isPremium()) {
                        flowCallback.onAdComplete();
                        return;
                    }

                    InterstitialAd interstitialAd =
                            AdManager.admobFullAd;

                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                        // context is passed as the callback's activity argument, so the preload
                        // after dismissal uses context.
                        AdManager.admobFullAd.setFullScreenContentCallback(
                                new InterstitialDismissCallback2(
                                        adManager,
                                        context,
                                        flowCallback));
                    } else {
                        // There is nothing to show yet: a load is requested for a later call, and
                        // this call proceeds without an ad.
                        adManager.preloadAdmobFull(context);
                        flowCallback.onAdComplete();
                    }

                } catch (Exception e) {
                    // Resuming here keeps the caller's flow moving even when the check or the show
                    // throws.
                    flowCallback.onAdComplete();
                }
            }
        });
    }
}
