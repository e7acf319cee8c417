package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

public final class StickerPopupWindow$DismissPopupRunnable implements Runnable {
    
    public final StickerPopupWindow popup;
    
    public StickerPopupWindow$DismissPopupRunnable(StickerPopupWindow popup_) {
        this.popup = popup_;
    }
    
    @Override
    public final void run() {
        // If the popup has already closed, a late dismissal does nothing.
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }
}
