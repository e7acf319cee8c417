// Small replacement for AndEngine (PixelFormat), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.opengl.texture;

import android.opengl.GLES20;

/** How a texture's pixels are stored in GL: internal format, format and type. */
public enum PixelFormat {
    RGBA_8888(GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE),
    RGBA_4444(GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_SHORT_4_4_4_4),
    RGB_565(GLES20.GL_RGB, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5),
    A_8(GLES20.GL_ALPHA, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE);

    private final int glInternalFormat;
    private final int glFormat;
    private final int glType;

    PixelFormat(int glInternalFormat, int glFormat, int glType) {
        this.glInternalFormat = glInternalFormat;
        this.glFormat = glFormat;
        this.glType = glType;
    }

    public int getGLInternalFormat() {
        return glInternalFormat;
    }

    public int getGLFormat() {
        return glFormat;
    }

    public int getGLType() {
        return glType;
    }
}
