/*
 * Opens TextStkFontsActivity with the "isFromKb" extra set to true, then dismisses the popup.
 * FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, such as a keyboard
 * service.
 */
package jack.martin.mykeyboard.myphotokeyboard.text_sticker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class FontsLaunchClickListener implements View.OnClickListener {
    public final StickerSearchPopup popup;
    public final Context context;

    public FontsLaunchClickListener(StickerSearchPopup stickerSearchPop, Context context) {
        this.popup = stickerSearchPop;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.context, TextStkFontsActivity.class);
        intent.putExtra("isFromKb", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        this.popup.dismiss();
    }
}
