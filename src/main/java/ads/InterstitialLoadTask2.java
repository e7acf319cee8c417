/*
 * Starts an on-demand interstitial load on the UI thread. The caller resumes at once if there is
 * no validated network, the user is premium, or full ads are disabled. Otherwise the task resets
 * the ready flags, optionally shows a loading dialog, and requests the ad unit stored under
 * "AFull", falling back to a resource string. Results go to InterstitialLoadListener. A
 * FullTimeoutTask is stored on adManager and, if "isTimeoutConcept" is set, posted to
 * adManager.handler after the configured delay.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.font.FullTimeoutTask;
import androidx.appcompat.app.AppCompatActivity;

public final class InterstitialLoadTask2 implements Runnable {

    public final AdManager adManager;
    public final AppCompatActivity activity;
    public final AppCompatActivity context;
    public final AdCallback flowCallback;

    public InterstitialLoadTask2(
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
        // The body runs on the activity's UI thread, where the dialog and the SDK load call are
        // issued.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // ================= NETWORK + PREMIUM CHECK =================
                boolean hasInternet;
                try {
                    // Any exception while querying connectivity counts as offline. A null active
                    // network gives null capabilities, which also counts as offline.
                    ConnectivityManager cm = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());

                    // VALIDATED means the system confirmed the network actually reaches the
                    // internet, not merely that it is connected.
                    hasInternet = caps != null &&
                            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

                } catch (Exception e) {
                    hasInternet = false;
                }

                if (!hasInternet || AdManager.premiumChecker.isPremium()) {
                    flowCallback.onAdComplete();
                    return;
                }

                // ================= FULL AD DISABLED =================
                if (!adManager.isFullAdEnabled()) {
                    flowCallback.onAdComplete();
                    return;
                }

                // ================= RESET STATE =================
                adManager.isFullAdReady = false;
                adManager.isRewardReady = false;

                // ================= AD LOAD =================
                if (adManager.prefs.getBoolean("isShowAdsLoadingDialog", false)) {
                    adManager.showLoadingDialog(activity);
                }

                AdRequest adRequest = new AdRequest.Builder().build();

                // 2131951622: default interstitial ad unit string resource
                InterstitialAd.load(
                        context,
                        adManager.prefs.getString(
                                "AFull",
                                context.getResources().getString(2131951622)),
                        adRequest,
                        new InterstitialLoadListener(
                                adManager,
                                activity,
                                context,
                                flowCallback)
                );

                // ================= TIMEOUT SAFETY =================
                try {
                    // The task is created even when it is not posted, so adManager.timeoutTask
                    // refers to this request's task.
                    adManager.timeoutTask = new FullTimeoutTask(5, adManager, flowCallback);

                    if (adManager.prefs.getBoolean("isTimeoutConcept", false)) {
                        // Example: a TimeoutTime of 10 posts the task after 10 * 1000 = 10000 ms.
                        // A missing value also defaults to 10 seconds.
                        int timeoutSeconds = adManager.prefs.getInt("TimeoutTime", 10);
                        adManager.handler.postDelayed(
                                adManager.timeoutTask,
                                timeoutSeconds * 1000);
                    }
                } catch (Exception e) {
                    // silently ignore
                }
            }
        });
    }
}
