package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Preview popup. The creator must set context, contentView, handler, both tasks and anchorView,
 * because the tasks read those fields when they run.
 */
public final class StickerPopupWindow extends PopupWindow {

    public Context context;

    public View contentView;

    public Handler handler;

    public StickerPopupWindow$DismissPopupRunnable dismissTask;

    public StickerPopupWindow$ShowAtAnchorRunnable showTask;

    public View anchorView;

    public StickerPopupWindow(Context context) {
        super(context);
    }
}
