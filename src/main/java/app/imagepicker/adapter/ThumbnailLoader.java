package app.imagepicker.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads a device image file into a picker cell, cropped to fill it.
 */
public final class ThumbnailLoader {
    public static void load(ImageView imageView, String path) {
        Glide.with(imageView).load(new File(path)).centerCrop().into(imageView);
    }
}
