/*
 * Reacts to the end of a pack download for one row. onError clears the owner's downloading flag
 * and may show a reward ad, depending on the lock setting, the pack's tier and a stored
 * preference. It also shows a failure toast if nothing exists at filePath. onDownloadComplete
 * starts the owner's PackDownloadTask for the same position and holder when no file exists at
 * filePath. If the task cannot be started, it repeats the onError handling.
 */
package app.emoji.download;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import java.io.File;

import app.prefs.CoinPrefs;

public final class ThemeDownloadListener implements OnDownloadListener {
    public final EmojiPackAdapter owner;
    public final StringBuilder filePath;
    public final int position;
    public final EmojiPackAdapter.PackHolder holder;

    public ThemeDownloadListener(EmojiPackAdapter owner, StringBuilder filePath, int position, EmojiPackAdapter.PackHolder holder) {
        this.owner = owner;
        this.filePath = filePath;
        this.position = position;
        this.holder = holder;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public final void onError(Error error) {
        // Cleared first, so later taps are no longer refused with the in-progress toast, whatever
        // happens below.
        this.owner.downloading = false;
        if (this.owner.premiumManager.isLockEnabled()) {
            if (CoinPrefs.isFreePlan(this.owner.packs.get(this.position).tier)) {
                EmojiPackAdapter.showRewardAd(this.owner);
            } else {
                // In this branch isFreePlan has just returned false for this tier, and the recheck
                // below repeats that same call. So the stored isPaidThemeShowFull flag, which
                // defaults to false, decides whether the ad shows.
                boolean isPaidThemeShowFull = this.owner.prefs.getBoolean("isPaidThemeShowFull", false);
                boolean isFreePlan = CoinPrefs.isFreePlan(this.owner.packs.get(this.position).tier);
                if (isPaidThemeShowFull && !isFreePlan) {
                    EmojiPackAdapter.showRewardAd(this.owner);
                }
            }
        } else if (!this.owner.premiumManager.isLockEnabled()) {
            EmojiPackAdapter.showRewardAd(this.owner);
        }
        File downloadedFile = new File(this.filePath.toString());
        // The toast appears only when nothing was written at the path.
        if (!downloadedFile.exists()) {
            Toast.makeText(this.owner.activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public final void onDownloadComplete() {
        // When the file already exists, this method changes no state, the downloading flag
        // included.
        File downloadedFile = new File(this.filePath.toString());
        // DownloadTask runs only when the file is absent. If it cannot start, the same cleanup as
        // onError follows.
        if (!downloadedFile.exists()) {
            try {
                // PackDownloadTask is an inner class of the adapter, so it is created through
                // owner.new and runs with an empty Void argument array.
                this.owner.new PackDownloadTask(this.position, this.holder).execute(new Void[0]);
            } catch (Exception e2) {
                this.owner.downloading = false;
                if (this.owner.premiumManager.isLockEnabled()) {
                    if (CoinPrefs.isFreePlan(this.owner.packs.get(this.position).tier)) {
                        EmojiPackAdapter.showRewardAd(this.owner);
                    } else {
                        boolean isPaidThemeShowFull = this.owner.prefs.getBoolean("isPaidThemeShowFull", false);
                        boolean isFreePlan = CoinPrefs.isFreePlan(this.owner.packs.get(this.position).tier);
                        if (isPaidThemeShowFull && !isFreePlan) {
                            EmojiPackAdapter.showRewardAd(this.owner);
                        }
                    }
                } else if (!this.owner.premiumManager.isLockEnabled()) {
                    EmojiPackAdapter.showRewardAd(this.owner);
                }
                File failedFile = new File(this.filePath.toString());
                if (!failedFile.exists()) {
                    Toast.makeText(this.owner.activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
