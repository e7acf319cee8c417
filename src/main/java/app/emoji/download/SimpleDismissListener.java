/*
 * Closes a dialog on a button press. actionType 2 and 3 first make a static button on the
 * gif-sticker or sticker detail activity clickable again, while 0, 1 and any other value only
 * dismiss.
 */
package app.emoji.download;

import android.content.DialogInterface;

import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppGifStickerDetailActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.AppStickerDetailActivity;

public final class SimpleDismissListener implements DialogInterface.OnClickListener {
    public final int actionType;

    public SimpleDismissListener(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionType) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                // Re-enabled before dismissal, as in the remove-ads branches of
                // DialogActionClickListener, so the download button is usable again after either
                // dialog choice.
                AppGifStickerDetailActivity.downloadButton.setClickable(true);
                dialog.dismiss();
                break;
            case 3:
                AppStickerDetailActivity.actionButton.setClickable(true);
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
