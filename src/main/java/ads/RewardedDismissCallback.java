/*
 * Full-screen callback for rewarded ads loaded by RewardedLoadCallback. It clears the manager's
 * rewardedAd when the ad is shown, dismissed or fails to show. Dismissal and show failure both
 * report true to the owner's resultCallback.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedDismissCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback owner;

    public RewardedDismissCallback(RewardedLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        RewardedLoadCallback state = this.owner;
        state.adManager.rewardedAd = null;
        state.resultCallback.requestOpen(true);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        RewardedLoadCallback state = this.owner;
        state.adManager.rewardedAd = null;
        state.resultCallback.requestOpen(true);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Cleared once on screen, so the manager no longer holds this ad. The result is still
        // reported later, when the ad is dismissed.
        this.owner.adManager.rewardedAd = null;
    }
}
