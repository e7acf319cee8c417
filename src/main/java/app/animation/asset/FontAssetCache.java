/*
 * Holds font lookup state for an animation drawable: an asset manager taken from the hosting
 * view's context, a reusable string pair, and two maps that start empty and are never filled here.
 */
package app.animation.asset;

import com.airbnb.lottie.model.MutablePair;

import com.airbnb.lottie.utils.Logger;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

public final class FontAssetCache {
    public final MutablePair<String> textCache = new MutablePair<>();

    public final AssetManager assetManager;

    public final String fontExtension = ".ttf";

    public final HashMap fontCache = new HashMap();

    public final HashMap familyCache = new HashMap();

    public FontAssetCache(Drawable.Callback callback) {
        // Only a View callback supplies a context; any other callback, including null, leaves
        // assetManager null, so its users have to handle null.
        if (callback instanceof View) {
            this.assetManager = ((View) callback).getContext().getAssets();
        } else {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.assetManager = null;
        }
    }
}
