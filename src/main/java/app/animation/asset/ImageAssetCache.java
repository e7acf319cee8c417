/*
 * Records where an animation's images come from: a folder prefix that ends in a slash, the hosting
 * view's context, and a map of images the caller supplies.
 */
package app.animation.asset;

import com.airbnb.lottie.utils.Logger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public final class ImageAssetCache {

    public static final Object lock = new Object();

    public final Context context;

    public final String imageFolder;

    public final HashMap images;

    public ImageAssetCache(Drawable.Callback callback, String folder, HashMap imageMap) {

        // Adds a slash so file names can be appended directly: "images" becomes "images/", and a
        // null or empty folder stays as given.
        if (!TextUtils.isEmpty(folder) && folder.charAt(folder.length() - 1) != '/')
            folder = folder + '/';
        this.imageFolder = folder;
        // Without a View host there is no context, so the supplied map is dropped and an empty one
        // is used in its place.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.images = new HashMap();
            this.context = null;
            return;
        }
        this.context = ((View) callback).getContext();
        this.images = imageMap;
    }
}
