/*
 * Shares a picked image from an image picker as a sticker, together with its caption, through the
 * keyboard's application context. It first checks storage access. If both storage permissions are
 * denied, it opens the permission screen instead and drops the pick, so the user must pick again
 * after granting.
 */
package app.keyboard.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;
import picker.ImagePicker;
import app.sticker.ImageItem;
import app.sticker.StickerShare;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.permission.AppStoragePermissionActivity;

import java.util.ArrayList;
import android.content.pm.PackageManager;

public final class ImagePickAndSendListener implements ImagePicker.ImagePickCallback {
    /**
     * Picked entries, indexed by the position the picker reports; each element is cast to
     * ImageItem when used.
     */
    public final ArrayList items;

    public ImagePickAndSendListener(ArrayList items) {
        this.items = items;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onItemPicked(int position) {
        // Without storage access, ask for it first
        if (ContextCompat.checkSelfPermission(MyAppInputView.appContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MyAppInputView.appContext, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
            // Reached only when both the legacy write permission and the media-images permission
            // are denied; either one being granted skips the prompt.
            Intent intent = new Intent(MyAppInputView.appContext, AppStoragePermissionActivity.class);
            // NEW_TASK lets the non-activity context start the screen, SINGLE_TOP reuses the
            // screen if it is already on top, and NEW_DOCUMENT opens it as its own document.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            MyAppInputView.appContext.startActivity(intent);
            return;
        }
        android.content.Context appContext = MyAppInputView.appContext;
        // Path and caption come from the same list entry; a position past the list size throws
        // from the lookup.
        StickerShare.sendSticker(appContext, ((ImageItem) items.get(position)).path, ((ImageItem) items.get(position)).caption);
    }
}
