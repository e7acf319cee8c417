/*
 * Pauses the popup's timed auto-dismiss while the user drags its list, and restarts a five-second
 * dismiss countdown once scrolling comes to rest, using the handler and dismissTask that the popup
 * owns.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import androidx.recyclerview.widget.RecyclerView;

public final class AutoHideScrollListener extends RecyclerView.OnScrollListener {

    public final StickerSearchPopup popup;

    public AutoHideScrollListener(StickerSearchPopup stickerSearchPopup) {
        this.popup = stickerSearchPopup;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        switch (i) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // Every idle state posts a new delayed dismiss. The settling state is not handled,
                // so it neither posts nor cancels.
                this.popup.handler.postDelayed(this.popup.dismissTask, 5000L);
                break;
            }

            case RecyclerView.SCROLL_STATE_DRAGGING: {
                // removeCallbacks drops every pending post of dismissTask, including repeats
                // queued by earlier idle states.
                this.popup.handler.removeCallbacks(this.popup.dismissTask);
                break;
            }
        }
    }
}
