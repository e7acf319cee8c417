package app.font;

import ads.AdManager;
import app.dispatch.TypedHolder;

/**
 * Posted by AdManager.loadRewardAd under isTimeoutConcept. When it runs, the rewarded ad took too
 * long: isRewardReady is set so a late load is not shown, the loading dialog goes away and the
 * caller gets requestOpen(true).
 */
public final class RewardTimeoutTask implements Runnable {
    public final int kind;
    public final AdManager adManager;
    public final TypedHolder holder;

    public RewardTimeoutTask(int kind, AdManager adManager, TypedHolder holder) {
        this.kind = kind;
        this.adManager = adManager;
        this.holder = holder;
    }

    @Override
    public final void run() {
        adManager.isRewardReady = true;
        try {
            if (adManager.loadingDialog != null) {
                adManager.loadingDialog.dialog.dismiss();
            }
        } catch (Exception e) {
            //
        }
        holder.requestOpen(true);
    }
}
