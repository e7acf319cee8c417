/*
 * Manages one OpenGL ES 2.0 texture of fixed size whose contents are built from bitmap sources,
 * each copied into its own sub-region. The texture's GL name lives in textureId, where -1 means
 * nothing is on the GPU. upload creates and fills the texture, delete frees it, reload does both
 * in turn, and bind makes it current. A RenderContext supplies a one-slot scratch array for GL
 * names and a cache of the currently bound name, which bind, upload and delete keep in step so
 * that redundant glBindTexture calls are skipped. toggleRegistration and unregister move the
 * texture between the TextureManager's queues while holding the manager's lock.
 */
package app.texture;

import bitmap.BitmapTexture;
import app.geometry.Sizeable;
import app.opengl.Texture;
import app.opengl.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import render.RenderContext;
import app.source.BitmapSource;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.opengl.texture.PixelFormat;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.util.exception.NullBitmapException;

public abstract class BaseTexture<T extends Sizeable> implements Texture {
    /**
     * -1 marks "no GL texture". isLoaded tests for it, and invalidate, delete and a failed upload
     * reset to it.
     */
    public int textureId = -1;
    public final TextureManager manager;
    /**
     * upload clears this after writing the texture, and needsUpdate reports it.
     */
    public boolean updateNeeded = false;
    public final PixelFormat pixelFormat;
    public final ArrayList<T> sources;

    public final int width, height;
    public final TextureOptions textureOptions;

    public BaseTexture(final TextureManager manager, final PixelFormat pixelFormat, final TextureOptions textureOptions) {
        this.manager = manager;
        this.pixelFormat = pixelFormat;
        this.textureOptions = textureOptions;

        this.sources = new ArrayList<>();

        // The GL storage is always allocated at 1024 by 1024 whatever the sources are, so each
        // source's texture position plus its bitmap size has to fit inside it.
        this.width = 1024;
        this.height = 1024;
    }

    @Override
    public final boolean isLoaded() {
        return (this.textureId != -1);
    }

    @Override
    public final void invalidate() {
        // Forgets the name without any GL call, so no GL texture is freed here. isLoaded then
        // reports false, and a later upload generates a new name.
        this.textureId = -1;
    }

    @Override
    public final void delete(final RenderContext renderContext) {
        final int textureId = this.textureId;
        // Forget the binding if this texture is the one currently bound.
        final int[] boundTextureIds = renderContext.boundTextureIds;
        // GL may hand out a deleted name again. If the cache kept it, a later bind of a new
        // texture given the same number would skip glBindTexture.
        if (boundTextureIds[0] == textureId) {
            boundTextureIds[0] = -1;
        }
        final int[] textureIds = renderContext.textureIds;
        // The shared array doubles as the one-element argument that glDeleteTextures needs, so no
        // array is allocated per call.
        textureIds[0] = textureId;
        GLES20.glDeleteTextures(1, textureIds, 0);
        this.textureId = -1;
    }

    @Override
    public final boolean needsUpdate() {
        return this.updateNeeded;
    }

    @Override
    public final void reload(final RenderContext renderContext) throws IOException {
        // Deleting first means upload always works on a newly generated name, so textureId can
        // change across a reload.
        this.delete(renderContext);
        this.upload(renderContext);
    }

    @Override
    public final void bind(final RenderContext renderContext) {
        final int[] boundTextureIds = renderContext.boundTextureIds;
        // Skips the GL call when the cache already holds this name. The cache stays accurate only
        // if every bind of GL_TEXTURE_2D goes through the same boundTextureIds slot.
        if (boundTextureIds[0] != this.textureId) {
            boundTextureIds[0] = this.textureId;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        }
    }

    @Override
    public final void upload(final RenderContext renderContext) throws IOException {
        final int[] textureIDs = renderContext.textureIds;
        // Generates a name through the shared scratch array and then binds it, updating the cache,
        // so the calls that follow target this texture.
        GLES20.glGenTextures(1, textureIDs, 0);
        this.textureId = textureIDs[0];
        final int[] boundTextureIds = renderContext.boundTextureIds;
        if (boundTextureIds[0] != this.textureId) {
            boundTextureIds[0] = this.textureId;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        }

        // The cast assumes the concrete object is a BitmapTexture. Its format and its BitmapSource
        // list drive the whole upload.
        final BitmapTextureFormat bitmapTextureFormat = ((BitmapTexture) this).bitmapTextureFormat;
        try {
            final PixelFormat pixelFormat = bitmapTextureFormat.getPixelFormat();
            // Passing null data only reserves the full-size storage in the format's internal
            // format. The contents are then filled piece by piece with sub-image uploads.
            GLES20.glTexImage2D(GL10.GL_TEXTURE_2D, 0, pixelFormat.getGLInternalFormat(), width, height, 0, pixelFormat.getGLFormat(), pixelFormat.getGLType(), null);

            /* Update partially. */
            {
                final boolean useDefaultAlignment = this.textureOptions.preMultiplyAlpha;
                // preMultiplyAlpha selects the path. When true, the bitmap is decoded with the
                // format's own bitmap config and uploaded through GLUtils. When false, it is
                // decoded as ARGB_8888 and handed with this.pixelFormat to
                // RenderContext.texSubImage2D.
                final Config bitmapConfig = (useDefaultAlignment ? bitmapTextureFormat.getBitmapConfig() : Config.ARGB_8888);

                final ArrayList<BitmapSource> textureSources = ((BitmapTexture) this).sources;
                final int sourceCount = textureSources.size();
                for (int sourceIndex = 0; sourceIndex < sourceCount; sourceIndex++) {
                    final BitmapSource textureSource = textureSources.get(sourceIndex);

                    final Bitmap bitmap;
                    try {
                        bitmap = textureSource.loadBitmap(bitmapConfig);
                    } catch (final NullBitmapException e) {
                        throw e;
                    }

                    // A source that returns null is turned into an exception naming that source,
                    // and the outer catch then handles it like any other failure.
                    if (bitmap == null) {
                        throw new NullBitmapException("Caused by: " + textureSource.getClass().toString() + " --> "
                                + textureSource.toString() + " returned a null Bitmap.");
                    }

                    final boolean usePotBitmap;
                    {
                        final int bitmapWidth = bitmap.getWidth();
                        // A positive n is a power of two when n & (n - 1) is zero: 256 & 255 is 0,
                        // while 300 & 299 is 296. Zero is excluded explicitly.
                        final boolean widthPowerOf2 = bitmapWidth != 0 && (bitmapWidth & (bitmapWidth - 1)) == 0;

                        if (widthPowerOf2) {
                            final int bitmapHeight = bitmap.getHeight();
                            final boolean heightPowerOf2 = bitmapHeight != 0 && (bitmapHeight & (bitmapHeight - 1)) == 0;
                            if (heightPowerOf2) {
                                // Only a bitmap with both sides powers of two, in RGBA_8888, keeps
                                // the default unpack alignment.
                                usePotBitmap = (pixelFormat == PixelFormat.RGBA_8888);
                            } else {
                                usePotBitmap = false;
                            }
                        } else {
                            usePotBitmap = false;
                        }
                    }

                    if (!usePotBitmap) {
                        // An alignment of 1 makes GL read rows with no padding, so rows whose byte
                        // length is not a multiple of 4 are still read correctly.
                        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                    }

                    if (useDefaultAlignment) {
                        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, textureSource.getTextureX(), textureSource.getTextureY(), bitmap, pixelFormat.getGLFormat(), pixelFormat.getGLType());
                    } else {
                        RenderContext.texSubImage2D(textureSource.getTextureX(), textureSource.getTextureY(), bitmap, this.pixelFormat);
                    }

                    if (!usePotBitmap) {
                        // Restores 4, the GL default, so later uploads outside this loop see the
                        // usual alignment.
                        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
                    }

                    // GL keeps its own copy after the sub-image upload, so the bitmap's pixels are
                    // released straight away.
                    bitmap.recycle();
                }
            }
        } catch (final Exception e) {
            // A failed source leaves the texture unloaded rather than half written. Not rethrown:
            // TextureManager.updateTextures would then retry it every frame and load no other texture.
            e.printStackTrace();
            // Deleting also clears the bound-name cache and returns textureId to -1, so isLoaded
            // reports false.
            this.delete(renderContext);
        }

        // Filtering and wrap modes come from the TextureOptions given at construction.
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, this.textureOptions.minFilter);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, this.textureOptions.magFilter);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, this.textureOptions.wrapS);
        GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, this.textureOptions.wrapT);

        // This is cleared even when the catch above deleted the texture, so needsUpdate does not
        // report a failed upload.
        this.updateNeeded = false;
    }

    // Queues this texture for loading, or cancels a pending unload if it is already managed.
    public final void toggleRegistration() {
        TextureManager textureManager = manager;
        // Locking the manager makes the contains check and the list updates a single step with
        // respect to any other code that locks the same manager.
        synchronized (textureManager) {
            // The membership check makes repeated calls harmless: a managed texture is never
            // queued for loading twice, and a pending unload is cancelled instead.
            if (textureManager.managedTextures.contains(this)) {
                textureManager.texturesToUnload.remove(this);
            } else {
                textureManager.managedTextures.add(this);
                textureManager.texturesToLoad.add(this);
            }
        }
    }

    // Queues this texture for unloading, or drops it at once if it was only waiting to be loaded.
    public final void unregister() {
        TextureManager textureManager = manager;
        synchronized (textureManager) {
            if (textureManager.managedTextures.contains(this)) {
                // A loaded texture has to be freed on the GL side, so it is only queued. One still
                // waiting in texturesToLoad never reached GL, so it is dropped from both lists at
                // once. A managed texture that is neither loaded nor queued stays managed.
                if (textureManager.loadedTextures.contains(this)) {
                    textureManager.texturesToUnload.add(this);
                } else if (textureManager.texturesToLoad.remove(this)) {
                    textureManager.managedTextures.remove(this);
                }
            }
        }
    }
}
