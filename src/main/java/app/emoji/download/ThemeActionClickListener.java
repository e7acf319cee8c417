/*
 * On a dialog button press, asks the owner's ad manager to show an ad on the owner's activity and
 * then dismisses the dialog. The ad request carries a DownloadRetryCallback, which starts the
 * download for the stored position and holder from onAdComplete.
 */
package app.emoji.download;

import android.content.DialogInterface;

public final class ThemeActionClickListener implements DialogInterface.OnClickListener {
    public final EmojiPackAdapter owner;
    public final int position;
    public final EmojiPackAdapter.PackHolder holder;

    public ThemeActionClickListener(EmojiPackAdapter owner, int position, EmojiPackAdapter.PackHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        EmojiPackAdapter owner = this.owner;
        owner.adManager.showAd(owner.activity, new DownloadRetryCallback(this.owner, this.position, this.holder));
        dialogInterface.dismiss();
    }
}
