/*
 * PopupWindow that carries its own handler and two runnables: one shows it over an anchor view and
 * one dismisses it, so callers can post and cancel both on a timer. The class only stores handler,
 * context, anchorView and the runnables, so the caller must set them before posting either task.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.graphics.Point;
import android.view.WindowManager;

public final class StickerPopupWindow extends PopupWindow {

    public Context context;

    public View contentView;

    public Handler handler;

    public StickerPopupWindow.DismissPopupRunnable dismissTask;

    public StickerPopupWindow.ShowAtAnchorRunnable showTask;

    public View anchorView;

    public StickerPopupWindow(Context context) {
        super(context);
    }

    public static final class DismissPopupRunnable implements Runnable {

        public final StickerPopupWindow popup;

        public DismissPopupRunnable(StickerPopupWindow popup_) {
            this.popup = popup_;
        }

        @Override
        public final void run() {
            // Checks isShowing so a delayed dismiss that fires after the popup has already closed
            // does nothing.
            if (this.popup.isShowing()) {
                this.popup.dismiss();
            }
        }
    }

    public static final class ShowAtAnchorRunnable implements Runnable {

        public final StickerPopupWindow popup;


        public ShowAtAnchorRunnable(StickerPopupWindow popup_) {
            this.popup = popup_;
        }

        @Override
        public final void run() {
            int[] anchorViewInt = new int[2];
            this.popup.anchorView.getLocationOnScreen(anchorViewInt);
            // A popup can only be attached to a window whose token exists and whose binder is
            // alive; otherwise showing is skipped.
            if ((this.popup.anchorView != null) && (this.popup.anchorView.getWindowToken() != null)
                    && (this.popup.anchorView.getWindowToken().isBinderAlive())) {
                Point size = new Point();
                ((WindowManager) (this.popup.context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getSize(size);
                // Uses gravity 0 with x = 50 and y at a quarter of the display height; for
                // example, y = 480 on a display 1920 pixels tall.
                this.popup.showAtLocation(this.popup.anchorView, 0, 50, size.y / 4);
            }
        }
    }
}
