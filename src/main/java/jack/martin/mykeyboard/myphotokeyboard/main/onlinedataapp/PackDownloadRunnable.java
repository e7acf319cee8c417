/*
 * Completes an emoji art pack download for AppEmojiArtDetailActivity.ExtractTask. It deletes the
 * downloaded zip, shows a toast, re-enables the static download button labelled Done, stops the
 * shimmer, spends coins for paid packs and may show a reward ad. Any exception switches to the
 * failure path, which applies the same ad rule, resets the button label and reports failure.
 * Toasts and view changes require the UI thread.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp;

import android.widget.Toast;

import java.io.File;

public final class PackDownloadRunnable implements Runnable {
    public final AppEmojiArtDetailActivity.ExtractTask owner;

    public PackDownloadRunnable(AppEmojiArtDetailActivity.ExtractTask extractTask) {
        this.owner = extractTask;
    }

    public final void run() {
        AppEmojiArtDetailActivity.ExtractTask task = this.owner;
        try {
            // The zip sits in storageDir under artFileName plus .zip; deleting it does not stop
            // the rest of the step if the file is missing.
            new File(task.activity.storageDir.getAbsolutePath() + File.separator + task.activity.artFileName + ".zip").delete();
            Toast.makeText(task.activity, "Pack " + task.activity.artFileName + " Downloaded..", Toast.LENGTH_SHORT).show();
            AppEmojiArtDetailActivity.downloadButton.setClickable(true);
            AppEmojiArtDetailActivity.downloadButton.setText("Done");
            task.activity.shimmerLayout.stopShimmer();
            // Coins are spent only when the coin concept is on and the pack is not free; packType
            // parsed as an integer is the amount, and a non-integer packType throws
            // NumberFormatException, sending control to the catch block.
            if (task.activity.purchaseManager.isCoinConcept() && !app.prefs.CoinPrefs.isFreePlan(task.activity.packType)) {
                task.activity.purchaseManager.spendCoins(Integer.parseInt(task.activity.packType));
            }
            // Ad rule: with the coin concept on, free packs always show the ad and paid ones only
            // when isPaidThemeShowFull is true; with it off, the ad always shows.
            if (task.activity.purchaseManager.isCoinConcept()) {
                if (app.prefs.CoinPrefs.isFreePlan(task.activity.packType)) {
                    AppEmojiArtDetailActivity.showRewardAd(task.activity);
                } else if (task.activity.prefs.getBoolean("isPaidThemeShowFull", false) && !app.prefs.CoinPrefs.isFreePlan(task.activity.packType)) {
                    AppEmojiArtDetailActivity.showRewardAd(task.activity);
                }
            } else if (!task.activity.purchaseManager.isCoinConcept())
                AppEmojiArtDetailActivity.showRewardAd(task.activity);

        } catch (Exception e) {
            // Failure path repeats the ad rule, then puts back the original button label and stops
            // the shimmer before the failure toast.
            if (task.activity.purchaseManager.isCoinConcept()) {
                if (app.prefs.CoinPrefs.isFreePlan(task.activity.packType)) {
                    AppEmojiArtDetailActivity.showRewardAd(task.activity);
                } else if (task.activity.prefs.getBoolean("isPaidThemeShowFull", false) && !app.prefs.CoinPrefs.isFreePlan(task.activity.packType)) {
                    AppEmojiArtDetailActivity.showRewardAd(task.activity);
                }
            } else if (!task.activity.purchaseManager.isCoinConcept())
                AppEmojiArtDetailActivity.showRewardAd(task.activity);
            AppEmojiArtDetailActivity.downloadButton.setText("Download Emoji Art");
            task.activity.shimmerLayout.stopShimmer();
            Toast.makeText(task.activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
        }
    }
}
