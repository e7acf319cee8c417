package stickers;

import android.content.Context;
import android.graphics.Bitmap;

import app.sticker.StickerShare;

/** The input view's names for saving an image for an app and sending it (StickerShare). */
public final class ImageShareHelper {
    private ImageShareHelper() {
    }

    /** The bitmap placed on a transparent square of the given size. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        return StickerShare.padToSquare(size, bitmap);
    }

    /** Saves the image for the given app and returns its path. */
    public static String saveImage(Bitmap bitmap, String packageName) {
        return StickerShare.saveStickerFile(bitmap, packageName);
    }

    /** Sends the saved image to the editor (committed, or shared when the editor cannot take it). */
    public static void shareImage(Context context, String path, String gifPath) {
        StickerShare.sendSticker(context, path, gifPath);
    }
}
