package app.source;

import android.graphics.Bitmap;

import app.geometry.Sizeable;

/**
 * An image placed on a texture at (getTextureX(), getTextureY()); its bitmap is loaded each time
 * the texture is uploaded.
 */
public interface BitmapSource extends Sizeable {
    int getTextureX();

    int getTextureY();

    Bitmap loadBitmap(Bitmap.Config config);
}
