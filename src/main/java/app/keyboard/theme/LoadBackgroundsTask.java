/*
 * Runnable that loads a DIY theme's images from file paths into an AppDiyActivity. Nothing happens
 * unless the key image file exists. It then decodes six bitmaps into activity fields and decodes
 * the popup and top images locally. For key paths ending in .9.png, each bitmap is wrapped in a
 * nine-patch drawable, stored on the activity and applied to the views. For any other path, or if
 * any nine-patch step throws, the paths go to the activity's applyBackgrounds instead. It sets
 * view backgrounds, so it has to run on the thread that owns those views.
 */
package app.keyboard.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.NinePatchFactory;

import java.io.File;

public final class LoadBackgroundsTask implements Runnable {
    public final AppDiyActivity context;
    public final String keyBit;
    public final String previewBit;
    /**
     * This path is decoded into the activity's sideKeyBitmap.
     */
    public final String leftBorderBit;
    /**
     * This path is decoded into sideKeyPressedBitmap.
     */
    public final String centerBorderBit;
    /**
     * This path is decoded into spaceKeyBitmap.
     */
    public final String cornerBorderBit;
    public final String spaceKeyPressedBit;
    public final String popupBit;
    public final String topBit;


    public LoadBackgroundsTask(final AppDiyActivity context, final String keyBit, final String previewBit, final String leftBorderBit, final String centerBorderBit, final String cornerBorderBit, final String spaceKeyPressedBit, final String popupBit, final String topBit) {
        this.context = context;
        this.keyBit = keyBit;
        this.previewBit = previewBit;
        this.leftBorderBit = leftBorderBit;
        this.centerBorderBit = centerBorderBit;
        this.cornerBorderBit = cornerBorderBit;
        this.spaceKeyPressedBit = spaceKeyPressedBit;
        this.popupBit = popupBit;
        this.topBit = topBit;
    }


    @Override
    public void run() {
        // Only the key image's existence gates the load; the other paths are decoded unchecked,
        // and decodeFile returns null for a missing or unreadable file.
        final File file = new File(this.keyBit);
        if (file.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(this.keyBit);
            this.context.backgroundBitmap = bitmap;
            this.context.previewBitmap = BitmapFactory.decodeFile(this.previewBit);
            this.context.sideKeyBitmap = BitmapFactory.decodeFile(this.leftBorderBit);
            this.context.sideKeyPressedBitmap = BitmapFactory.decodeFile(this.centerBorderBit);
            this.context.spaceKeyBitmap = BitmapFactory.decodeFile(this.cornerBorderBit);
            this.context.spaceKeyPressedBitmap = BitmapFactory.decodeFile(this.spaceKeyPressedBit);
            final Bitmap popupBitmap = BitmapFactory.decodeFile(this.popupBit);
            final Bitmap topBitmap = BitmapFactory.decodeFile(this.topBit);
            try {
                // nine-patch images are built here, other images go through applyBackgrounds
                if (this.keyBit.endsWith(".9.png")) {
                    // The target fields don't follow the bitmap names: preview becomes
                    // bottomBorder, side key leftBorder, space key cornerBorder, and
                    // space-key-pressed centerBorder.
                    this.context.defaultNinePatch = NinePatchFactory.createNinePatchDrawable(this.context.getResources(), this.context.backgroundBitmap, "key_unpresed.9.png");
                    this.context.bottomBorder = NinePatchFactory.createNinePatchDrawable(this.context.getResources(), this.context.previewBitmap, "key_presed.9.png");
                    this.context.leftBorder = NinePatchFactory.createNinePatchDrawable(this.context.getResources(), this.context.sideKeyBitmap, "sidekey_unpresed.9.png");
                    this.context.sideKeyPressedNinePatch = NinePatchFactory.createNinePatchDrawable(this.context.getResources(), this.context.sideKeyPressedBitmap, "sidekey_presed.9.png");
                    this.context.cornerBorder = NinePatchFactory.createNinePatchDrawable(this.context.getResources(), this.context.spaceKeyBitmap, "spacekey_unpresed.9.png");
                    this.context.centerBorder = NinePatchFactory.createNinePatchDrawable(this.context.getResources(), this.context.spaceKeyPressedBitmap, "spacekey_presed.9.png");
                    // The popup drawable goes into a static AppDiyActivity field shared across
                    // instances; the top drawable stays on this activity.
                    AppDiyActivity.backgroundDrawable = NinePatchFactory.createNinePatchDrawable(this.context.getResources(), popupBitmap, "popup_bg.9.png");
                    this.context.backgroundDrawable2 = NinePatchFactory.createNinePatchDrawable(this.context.getResources(), topBitmap, "top_bg.9.png");
                    // Only the default key, leftBorder and cornerBorder patches go to
                    // applyKeyNinePatches; the pressed variants stay only in fields.
                    AppDiyActivity.applyKeyNinePatches(this.context.defaultNinePatch, this.context.leftBorder, this.context.cornerBorder);
                    // The background is cleared so only the top drawable, set as image content,
                    // shows.
                    this.context.backgroundImage2.setBackground(null);
                    this.context.backgroundImage2.setImageDrawable(this.context.backgroundDrawable2);
                } else {
                    // applyBackgrounds gets the activity as context and five paths: key, left
                    // border, corner border, popup and top.
                    this.context.applyBackgrounds(this.context, this.keyBit, this.leftBorderBit, this.cornerBorderBit, this.popupBit, this.topBit);
                }
            } catch (Exception ex) {
                // A throw part way through still falls back here, and fields already assigned in
                // the nine-patch branch keep their new values.
                this.context.applyBackgrounds(this.context, this.keyBit, this.leftBorderBit, this.cornerBorderBit, this.popupBit, this.topBit);
            }
        }
    }
}
