// Small replacement for AndEngine (TextureOptions), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.opengl.texture;

import android.opengl.GLES20;

/** How a texture is filtered and wrapped. */
public class TextureOptions {
    /** Nearest-pixel filtering, edges clamped, alpha not premultiplied. */
    public static final TextureOptions DEFAULT = new TextureOptions(GLES20.GL_NEAREST, GLES20.GL_NEAREST,
            GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, false);

    public final int minFilter;
    public final int magFilter;
    public final int wrapT;
    public final int wrapS;
    public final boolean preMultiplyAlpha;

    public TextureOptions(int minFilter, int magFilter, int wrapT, int wrapS, boolean preMultiplyAlpha) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.wrapT = wrapT;
        this.wrapS = wrapS;
        this.preMultiplyAlpha = preMultiplyAlpha;
    }
}
