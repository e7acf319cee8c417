/*
 * Runnable that loads a DIY theme's images into an AppDiyActivity in the same order as
 * LoadBackgroundsTask. It differs in two ways: applyBackgrounds gets a separately supplied
 * Context, and highlightLayout always ends up with the static popup drawable as its background.
 * When the key image exists, six bitmaps are decoded into activity fields. Key paths ending in
 * .9.png become nine-patch drawables that are stored and applied; other paths, or any exception in
 * that branch, go through applyBackgrounds.
 */
package app.keyboard.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.NinePatchFactory;

import java.io.File;

public final class LoadBackgroundsWithContextTask implements Runnable {
    public final AppDiyActivity activity;
    public final String keyBitmapPath;
    public final String previewBitmapPath;
    /**
     * This path is decoded into the activity's sideKeyBitmap.
     */
    public final String leftBorderBitmapPath;
    /**
     * This path is decoded into sideKeyPressedBitmap.
     */
    public final String centerBorderBitmapPath;
    /**
     * This path is decoded into spaceKeyBitmap.
     */
    public final String cornerBorderBitmapPath;
    public final String spaceKeyPressedBitmapPath;
    public final String popupBitmapPath;
    public final String topBitmapPath;
    /**
     * This context is passed only to applyBackgrounds; nine-patch resources come from the
     * activity.
     */
    public final Context context;

    public LoadBackgroundsWithContextTask(
            final AppDiyActivity activity, final String keyBitmapPath,
            final String previewBitmapPath,
            final String leftBorderBitmapPath,
            final String centerBorderBitmapPath,
            final String cornerBorderBitmapPath,
            final String spaceKeyPressedBitmapPath,
            final String popupBitmapPath,
            final String topBitmapPath,
            final Context context)
    {
        this.activity = activity;
        this.keyBitmapPath = keyBitmapPath;
        this.previewBitmapPath = previewBitmapPath;
        this.leftBorderBitmapPath = leftBorderBitmapPath;
        this.centerBorderBitmapPath = centerBorderBitmapPath;
        this.cornerBorderBitmapPath = cornerBorderBitmapPath;
        this.spaceKeyPressedBitmapPath = spaceKeyPressedBitmapPath;
        this.popupBitmapPath = popupBitmapPath;
        this.topBitmapPath = topBitmapPath;
        this.context = context;
    }

    @Override
    public void run() {
        // The key image's existence gates the decoding, but not the highlightLayout step at the
        // end.
        final File file = new File(this.keyBitmapPath);
        if (file.exists()) {
            final Bitmap bitmap = BitmapFactory.decodeFile(this.keyBitmapPath);
            this.activity.backgroundBitmap = bitmap;
            // The other paths are decoded without existence checks; decodeFile returns null when a
            // file can't be read.
            this.activity.previewBitmap = BitmapFactory.decodeFile(this.previewBitmapPath);
            this.activity.sideKeyBitmap = BitmapFactory.decodeFile(this.leftBorderBitmapPath);
            this.activity.sideKeyPressedBitmap = BitmapFactory.decodeFile(this.centerBorderBitmapPath);
            this.activity.spaceKeyBitmap = BitmapFactory.decodeFile(this.cornerBorderBitmapPath);
            this.activity.spaceKeyPressedBitmap = BitmapFactory.decodeFile(this.spaceKeyPressedBitmapPath);
            final Bitmap popupBitmap = BitmapFactory.decodeFile(this.popupBitmapPath);
            final Bitmap topBitmap = BitmapFactory.decodeFile(this.topBitmapPath);
            try {
                // nine-patch images are built here, other images go through applyBackgrounds
                if (this.keyBitmapPath.endsWith(".9.png")) {
                    // Fields don't follow the bitmap names: preview goes to bottomBorder, side key
                    // to leftBorder, space key to cornerBorder, space-key-pressed to centerBorder.
                    this.activity.defaultNinePatch = NinePatchFactory.createNinePatchDrawable(this.activity.getResources(), this.activity.backgroundBitmap, "key_unpresed.9.png");
                    this.activity.bottomBorder = NinePatchFactory.createNinePatchDrawable(this.activity.getResources(), this.activity.previewBitmap, "key_presed.9.png");
                    this.activity.leftBorder = NinePatchFactory.createNinePatchDrawable(this.activity.getResources(), this.activity.sideKeyBitmap, "sidekey_unpresed.9.png");
                    this.activity.sideKeyPressedNinePatch = NinePatchFactory.createNinePatchDrawable(this.activity.getResources(), this.activity.sideKeyPressedBitmap, "sidekey_presed.9.png");
                    this.activity.cornerBorder = NinePatchFactory.createNinePatchDrawable(this.activity.getResources(), this.activity.spaceKeyBitmap, "spacekey_unpresed.9.png");
                    this.activity.centerBorder = NinePatchFactory.createNinePatchDrawable(this.activity.getResources(), this.activity.spaceKeyPressedBitmap, "spacekey_presed.9.png");
                    // This static popup drawable is what highlightLayout receives at the end of
                    // run.
                    AppDiyActivity.backgroundDrawable = NinePatchFactory.createNinePatchDrawable(this.activity.getResources(), popupBitmap, "popup_bg.9.png");
                    this.activity.backgroundDrawable2 = NinePatchFactory.createNinePatchDrawable(this.activity.getResources(), topBitmap, "top_bg.9.png");
                    // Only the default key, leftBorder and cornerBorder patches are applied here.
                    AppDiyActivity.applyKeyNinePatches(this.activity.defaultNinePatch, this.activity.leftBorder, this.activity.cornerBorder);
                    // The background is cleared so only the top drawable, set as image content,
                    // shows.
                    this.activity.backgroundImage2.setBackground(null);
                    this.activity.backgroundImage2.setImageDrawable(this.activity.backgroundDrawable2);
                } else {
                    // Five paths are passed: key, left border, corner border, popup and top; the
                    // preview and pressed paths are not.
                    this.activity.applyBackgrounds(this.context, this.keyBitmapPath, this.leftBorderBitmapPath, this.cornerBorderBitmapPath, this.popupBitmapPath, this.topBitmapPath);
                }
            } catch (Exception ex) {
                // A throw part way through falls back here, and fields already set by the
                // nine-patch branch stay set.
                this.activity.applyBackgrounds(this.context, this.keyBitmapPath, this.leftBorderBitmapPath, this.cornerBorderBitmapPath, this.popupBitmapPath, this.topBitmapPath);
            }
        }
        // This runs even when the key file is missing, so highlightLayout then gets whatever
        // AppDiyActivity.backgroundDrawable already held.
        AppDiyActivity.highlightLayout.setBackground(AppDiyActivity.backgroundDrawable);
    }
}
