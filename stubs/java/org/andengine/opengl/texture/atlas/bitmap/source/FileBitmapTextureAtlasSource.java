// Small replacement for AndEngine (FileBitmapTextureAtlasSource), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.BitmapFactory;

import java.io.File;

/** An image file to be put on a texture; its size is read from the file (0 x 0 when unreadable). */
public class FileBitmapTextureAtlasSource {
    private final File file;
    private final int width;
    private final int height;

    private FileBitmapTextureAtlasSource(File file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    public static FileBitmapTextureAtlasSource create(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new FileBitmapTextureAtlasSource(file, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
