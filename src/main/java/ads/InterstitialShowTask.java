/*
 * Runnable that shows the cached interstitial on the UI thread when that is allowed. It checks, in
 * order, that no banner click has been recorded, that the network is validated, that isAXFullShow
 * is set and the user is not premium, and that AdManager.adxFullAd holds an ad. If all pass, the
 * ad is shown and FullScreenAdCallback later completes the AdCallback. In every other case the
 * callback completes at once, and a missing ad also starts a preload for next time.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class InterstitialShowTask implements Runnable {
    public final AdManager owner;
    
    public final androidx.appcompat.app.AppCompatActivity context;
    
    public final androidx.appcompat.app.AppCompatActivity activity;
    
    public final AdCallback callback;
    
    public InterstitialShowTask(AdManager owner,androidx.appcompat.app.AppCompatActivity context,androidx.appcompat.app.AppCompatActivity activity,AdCallback callback){
        this.owner=owner;
        this.context=context;
        this.activity=activity;
        this.callback=callback;
    }
    
    @Override
    public void run() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Once a banner click is recorded no ad is shown, and the callback completes at once.
                if (owner.isBannerShown == false) {
                    try {
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkCapabilities netCap = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                        // A null capabilities object, meaning no active network, falls into the
                        // same immediate completion as an unvalidated one.
                        if (netCap != null && netCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            if (owner.prefs.getBoolean("isAXFullShow", false) && AdManager.premiumChecker.isPremium() == false) {
                                if (AdManager.adxFullAd != null) {
                                    // The ad is shown on context, while FullScreenAdCallback gets
                                    // activity, which it uses to preload the next ad after
                                    // dismissal.
                                    AdManager.adxFullAd.show(context);
                                    AdManager.adxFullAd.setFullScreenContentCallback(new FullScreenAdCallback(owner,activity,callback));
                                } else {
                                    // The ad was not ready, so a load is started for a later call,
                                    // and the current caller is not kept waiting for it.
                                    owner.preloadAdmobFull(activity);
                                    callback.onAdComplete();
                                }
                            } else {
                                callback.onAdComplete();
                            }
                        } else {
                            callback.onAdComplete();
                        }
                    } catch (Exception e) {
                        // Any exception in the checks or the show call still ends in completion,
                        // so the caller's flow continues.
                        callback.onAdComplete();
                    }
                } else {
                    callback.onAdComplete();
                }
            }
        };
        context.runOnUiThread(runnable);
    }
}
