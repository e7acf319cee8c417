// Small replacement for Tenor's Android core SDK (GifLoader), written from the project's callers.
package com.tenor.android.core.loader.gif;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.WeakRefContentLoaderTaskListener;

public final class GifLoader {
    private GifLoader() {
    }

    /** Loads the (possibly animated) image into the params' view with Glide and tells the listener how it went. */
    public static void loadGif(Context context, final GlideTaskParams<?> params) {
        RequestBuilder<Drawable> request = Glide.with(context).load(params.getPath());
        String placeholder = params.getPlaceholder();
        if (!TextUtils.isEmpty(placeholder)) {
            try {
                request = request.placeholder(new ColorDrawable(Color.parseColor(placeholder.startsWith("#") ? placeholder : "#" + placeholder)));
            } catch (IllegalArgumentException e) {
                // not a colour: no placeholder
            }
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                WeakRefContentLoaderTaskListener listener = params.getListener();
                if (listener != null && listener.hasRef()) {
                    listener.failure(listener.getRef(), params.getTarget(), null);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                WeakRefContentLoaderTaskListener listener = params.getListener();
                if (listener != null && listener.hasRef()) {
                    listener.success(listener.getRef(), params.getTarget(), resource);
                }
                return false;
            }
        }).into(params.getTarget());
    }
}
