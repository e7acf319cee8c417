// Small replacement for AndEngine (BitmapTextureAtlasTextureRegionFactory), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
    private BitmapTextureAtlasTextureRegionFactory() {
    }

    /**
     * The region of the texture where the source's image goes, at (x, y) with the image's size. The
     * stand-in uploads nothing, so the texture itself is only kept in the region.
     */
    public static TextureRegion createFromSource(Object texture, FileBitmapTextureAtlasSource source, int x, int y) {
        return new TextureRegion(texture, x, y, source.getWidth(), source.getHeight());
    }
}
