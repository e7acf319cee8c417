/*
 * Handles a tap on a pack row in the same order as ThemeDownloadClickListener: a 300 ms tap gap
 * kept in the owner's clickTime, a connectivity check, then apply, in-progress warning, unlock
 * prompt or download. The difference is in the locked case. A pack not yet on disk whose tier
 * CoinPrefs.isFreePlan rejects always goes to the unlock dialog, with no premiumManager.isUnlocked
 * check. So while the lock is enabled, only free-tier packs download straight away.
 */
package app.emoji.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.prefs.CoinPrefs;

public final class ThemeDownloadSimpleClickListener implements View.OnClickListener {
    public final EmojiPackAdapter owner;
    public final int position;
    public final EmojiPackAdapter.PackHolder holder;

    public ThemeDownloadSimpleClickListener(EmojiPackAdapter owner, int position, EmojiPackAdapter.PackHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EmojiPackAdapter.PackHolder holder = this.holder;
        int position = this.position;
        // The comparison is strict: a tap exactly 300 ms after the last accepted one passes, and
        // rejected taps do not move clickTime.
        if (SystemClock.elapsedRealtime() - this.owner.clickTime < 300) return;
        this.owner.clickTime = SystemClock.elapsedRealtime();
        try {
            Context context = this.owner.activity;
            boolean connected;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                connected = capabilities != null && capabilities.hasCapability(16);
            } catch (Exception e) {
                connected = false;
            }
            if (!connected) {
                Toast.makeText(this.owner.activity, "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.owner.selectedPack.equals(this.owner.packs.get(position).packKey)) {
                if (!this.owner.downloading) {
                    this.owner.applyPack(this.owner.selectedPack, this.owner.packs.get(position).packId);
                    return;
                }
                Toast.makeText(this.owner.activity, "Download In Progress! Pleas Wait!", Toast.LENGTH_LONG).show();
            } else if (holder.loadingOverlay.getVisibility() == 0 || this.owner.downloading) {
                Toast.makeText(this.owner.activity, "Download In Progress! Pleas Wait!", Toast.LENGTH_LONG).show();
            } else {
                // Only the presence of a file named by packId in downloadDir is checked. If it
                // exists, it is applied with the pack's key and id.
                File selectedEmojiPackFile = new File(this.owner.downloadDir.getAbsolutePath() + File.separator + this.owner.packs.get(position).packId);
                if (!selectedEmojiPackFile.exists()) {
                    if (this.owner.premiumManager.isLockEnabled()) {
                        if (CoinPrefs.isFreePlan(this.owner.packs.get(position).tier)) {
                            EmojiPackAdapter.startDownload(this.owner, position, holder);
                        } else {
                            EmojiPackAdapter.showUnlockDialog(this.owner, position, holder);
                        }
                    } else {
                        EmojiPackAdapter.startDownload(this.owner, position, holder);
                    }
                } else {
                    this.owner.applyPack(this.owner.packs.get(position).packKey, this.owner.packs.get(position).packId);
                }
            }
        } catch (Exception ex) {
            // Any exception after the connectivity check lands here and applies the currently
            // selected pack with a fixed id string instead.
            this.owner.applyPack(this.owner.selectedPack, "emoji_g_sheet_");
        }
    }
}
