/*
 * Full-screen callback for rewarded ads loaded by RewardedAdLoader. It clears the manager's
 * rewardedAd when the ad is shown, dismissed or fails to show. Dismissal and show failure both
 * report true to the owner's resultCallback.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedShowCallback extends FullScreenContentCallback {
    public final RewardedAdLoader owner;

    public RewardedShowCallback(RewardedAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        RewardedAdLoader state = this.owner;
        state.adManager.rewardedAd = null;
        state.resultCallback.requestOpen(true);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        RewardedAdLoader state = this.owner;
        state.adManager.rewardedAd = null;
        state.resultCallback.requestOpen(true);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Cleared once on screen, so the manager no longer holds this ad. The result is still
        // reported on dismissal.
        this.owner.adManager.rewardedAd = null;
    }
}
