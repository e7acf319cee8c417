/*
 * Glide request listener whose callbacks both return false, leaving every outcome unconsumed:
 * Glide then applies the loaded drawable or its error handling to the target as usual, so
 * attaching it changes nothing visible.
 */
package app.themes;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ThemeBannerListener implements RequestListener<Drawable> {

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = resource;
        return false;
    }
}
