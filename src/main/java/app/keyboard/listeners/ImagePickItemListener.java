/*
 * Shares a picked image from an image picker as a sticker, passing only its path with a null
 * caption. If both storage permissions are denied, it opens the permission screen and drops the
 * pick instead.
 */
package app.keyboard.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import picker.ImagePicker;
import app.sticker.ImageItem;
import app.sticker.StickerShare;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.permission.AppStoragePermissionActivity;

import java.util.ArrayList;
import android.content.pm.PackageManager;

public final class ImagePickItemListener implements ImagePicker.ImagePickCallback {
    /**
     * Picked entries, indexed by the position the picker reports; each element is cast to
     * ImageItem before its path is read.
     */
    public final ArrayList items;

    public ImagePickItemListener(ArrayList items) {
        this.items = items;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onItemPicked(int pos) {
        // Without storage access, ask for it first
        if (ContextCompat.checkSelfPermission(MyAppInputView.appContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MyAppInputView.appContext, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
            // Reached only when the write permission and the media-images permission are both
            // denied.
            Intent intent = new Intent(MyAppInputView.appContext, AppStoragePermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            MyAppInputView.appContext.startActivity(intent);
            return;
        }
        // The caption argument is null, so only the item's path is shared.
        StickerShare.sendSticker(MyAppInputView.appContext, ((ImageItem) items.get(pos)).path, null);
    }
}
