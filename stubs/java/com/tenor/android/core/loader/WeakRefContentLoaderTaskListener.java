// Small replacement for Tenor's Android core SDK (WeakRefContentLoaderTaskListener), written from the project's callers.
package com.tenor.android.core.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tenor.android.core.weakref.WeakRefObject;

/** Told by GifLoader whether an image loaded; target is the object given to the constructor. */
public abstract class WeakRefContentLoaderTaskListener extends WeakRefObject<Object> {
    public WeakRefContentLoaderTaskListener(Object target) {
        super(target);
    }

    public abstract void success(Object target, ImageView view, Drawable drawable);

    public abstract void failure(Object target, ImageView view, Drawable drawable);
}
