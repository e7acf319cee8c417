/*
 * Maps a tapped position in the sticker list to its StickerItem and hands that item's image path
 * to StickerShare.sendSticker with the keyboard's shared application context.
 */
package inputviewlisteners;

import android.view.View;

import java.util.ArrayList;

import app.sticker.StickerShare;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import stickers.StickerItem;
import touch.RecyclerItemClickListener;

/** A tap on a sticker of the keyboard's Sticker page sends that sticker to the editor. */
public final class StickerItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    public final MyAppInputView inputView;
    /**
     * The list is held by reference, so a position is read against the list's contents at tap
     * time.
     */
    public final ArrayList<StickerItem> stickers;

    public StickerItemClickListener(MyAppInputView inputView, ArrayList<StickerItem> stickers) {
        this.inputView = inputView;
        this.stickers = stickers;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position outside the list, negative or past the end, is ignored rather than throwing
        // IndexOutOfBoundsException.
        if (position < 0 || position >= stickers.size()) {
            return;
        }
        StickerItem item = stickers.get(position);
        StickerShare.sendSticker(MyAppInputView.appContext, item.imagePath, null);
    }
}
