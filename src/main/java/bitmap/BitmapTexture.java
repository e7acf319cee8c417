/*
 * Passes the texture manager, the caller's texture options and the pixel format of RGBA 8888 to
 * the base texture, and keeps the same format enum in bitmapTextureFormat.
 */
package bitmap;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import app.opengl.TextureManager;
import app.source.BitmapSource;
import app.texture.BaseTexture;

/**
 * A texture filled from image sources, stored as RGBA 8888.
 */
public class BitmapTexture extends BaseTexture<BitmapSource> {
    public final BitmapTextureFormat bitmapTextureFormat;

    public BitmapTexture(TextureManager manager, TextureOptions textureOptions) {
        super(manager, BitmapTextureFormat.RGBA_8888.getPixelFormat(), textureOptions);
        this.bitmapTextureFormat = BitmapTextureFormat.RGBA_8888;
    }
}
