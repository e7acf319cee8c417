// Small replacement for AndEngine (BitmapTextureFormat), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.PixelFormat;

/** The Bitmap config a texture's images are loaded in, with the GL pixel format it matches. */
public enum BitmapTextureFormat {
    RGBA_8888(Bitmap.Config.ARGB_8888, PixelFormat.RGBA_8888),
    RGBA_4444(Bitmap.Config.ARGB_4444, PixelFormat.RGBA_4444),
    RGB_565(Bitmap.Config.RGB_565, PixelFormat.RGB_565),
    A_8(Bitmap.Config.ALPHA_8, PixelFormat.A_8);

    private final Bitmap.Config bitmapConfig;
    private final PixelFormat pixelFormat;

    BitmapTextureFormat(Bitmap.Config bitmapConfig, PixelFormat pixelFormat) {
        this.bitmapConfig = bitmapConfig;
        this.pixelFormat = pixelFormat;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public PixelFormat getPixelFormat() {
        return pixelFormat;
    }
}
