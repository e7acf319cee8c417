/*
 * Load callbacks for a GifsView target that only cast the target and do nothing more; a target of
 * another type makes either callback throw ClassCastException.
 */
package app.alnemex;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tenor.android.core.loader.WeakRefContentLoaderTaskListener;

import app.gifs.GifsView;

public final class ImageLoaderListener extends WeakRefContentLoaderTaskListener {
    @Override
    public final void failure(Object target, ImageView view, Drawable drawable) {
        GifsView gifsView = (GifsView)target;
    }

    @Override
    public final void success(Object target, ImageView view, Drawable drawable) {
        GifsView gifsView = (GifsView)target;
    }

    public ImageLoaderListener(Object target) {
        super(target);
    }
}
