package app.themes;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Both callbacks are empty and return nothing, so attaching this listener leaves load results
 * unchanged.
 */
public final class ThemeIconListener implements com.bumptech.glide.request.f_2<Drawable> {

    @Override
    public final void a(GlideException glideException) {
    }

    @Override
    public final void b(Object resource) {
        Drawable drawable = (Drawable) resource;
    }
}
