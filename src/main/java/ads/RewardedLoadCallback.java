/*
 * First-stage rewarded ad load callback. On failure, with no reward already ready, it tries a
 * second load through RewardedAdLoader when the network is validated, the user is not premium and
 * the isShowAdxReward pref is on. Every other outcome reports true to resultCallback. On success
 * it stores the ad, attaches RewardedDismissCallback and shows it, or reports false if a reward is
 * already ready. scheduleRetry runs on every success and on the failure path where a reward is
 * already ready.
 */
package ads;

import jack.martin.mykeyboard.myphotokeyboard.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.dispatch.TypedHolder;
import androidx.appcompat.app.AppCompatActivity;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdManager adManager;
    public final Context context;
    public final AppCompatActivity activity;
    public final com.google.android.gms.ads.OnUserEarnedRewardListener rewardListener;
    public final TypedHolder resultCallback;

    public RewardedLoadCallback(AdManager adManager, Context context, AppCompatActivity activity, com.google.android.gms.ads.OnUserEarnedRewardListener rewardListener, TypedHolder resultCallback) {
        this.adManager = adManager;
        this.context = context;
        this.activity = activity;
        this.rewardListener = rewardListener;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        AdManager manager = this.adManager;
        manager.rewardedAd = null;
        manager.isFullAdReady = false;

        // When a reward is already ready the failure is absorbed: there is no fallback and
        // resultCallback is not called here.
        boolean isRewardReady = manager.isRewardReady;
        if (!isRewardReady) {
            Context context = this.context;
            boolean hasCapability;
            try {
                Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
                ConnectivityManager connectivityManager = (ConnectivityManager) systemService;

                android.net.Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

                // Null capabilities, or any exception above, count as no validated network.
                hasCapability = capabilities == null ? false : capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            catch (Exception e) {
                hasCapability = false;
            }

            if (hasCapability) {
                boolean isPremium = AdManager.premiumChecker.isPremium();
                if (!isPremium) {
                    SharedPreferences prefs = manager.prefs;
                    String key = "isShowAdxReward";

                    // The pref defaults to false, so when it is not stored the holder gets true
                    // and no second load starts.
                    boolean showAdx = prefs.getBoolean(key, false);
                    if (showAdx) {
                        try {
                            AdRequest adRequest = new AdRequest.Builder().build();

                            String adxRewardKey = "AdxReward";
                            // The string resource is only the default; a stored AdxReward value
                            // overrides it.
                            String adxRewardDefault = context.getResources().getString(R.string.full_reward);

                            String adUnitId = prefs.getString(adxRewardKey, adxRewardDefault);

                            RewardedAdLoader callback = new RewardedAdLoader(this.adManager, this.resultCallback, this.activity, this.rewardListener);
                            RewardedAd.load(this.context, adUnitId, adRequest, callback);
                        }
                        catch (Exception e) {
                            // If building or starting the second load throws, the result is true,
                            // as on the other branches without a fallback.
                            this.resultCallback.requestOpen(true);
                        }
                    }
                    else {
                        this.resultCallback.requestOpen(true);
                    }
                }
                else {
                    // Premium users get true without any second load.
                    this.resultCallback.requestOpen(true);
                }
            }
            else {
                // An unvalidated network also gives true without a second load.
                this.resultCallback.requestOpen(true);
            }
        }
        else {
            AdManager.cancelTimeout(this.adManager);
            this.adManager.scheduleRetry();
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd object) {
        RewardedAd ad = object;
        AdManager manager = this.adManager;
        manager.rewardedAd = ad;
        manager.isFullAdReady = true;

        // The timeout is cancelled before the callback is attached and before the show decision.
        AdManager.cancelTimeout(manager);

        RewardedDismissCallback dismissCallback = new RewardedDismissCallback(this);
        // The callback is attached before show(), so a dismiss or a failed show reaches
        // resultCallback with true.
        manager.rewardedAd.setFullScreenContentCallback(dismissCallback);

        boolean shouldShow = manager.rewardedAd != null && !manager.isRewardReady;

        // scheduleRetry runs before show() in this branch and before the report in the other.
        if (shouldShow) {
            manager.scheduleRetry();
            RewardedAd rewardedAd = this.adManager.rewardedAd;
            com.google.android.gms.ads.OnUserEarnedRewardListener callback = this.rewardListener;
            rewardedAd.show(this.activity, callback);
        }
        else {
            this.adManager.scheduleRetry();
            // With a reward already ready, the ad stays stored and marked ready but is not shown,
            // and the holder gets false.
            this.resultCallback.requestOpen(false);
        }
    }
}
