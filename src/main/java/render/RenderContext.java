package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.andengine.opengl.texture.PixelFormat;

/**
 * GL state shared by everything drawn on the GL thread: one-slot scratch arrays for texture names
 * and the name of the texture currently bound (-1 for none), so a bind can be skipped when it
 * would change nothing.
 */
public class RenderContext extends org.andengine.opengl.util.GLState {
    public final MatrixStack matrixStack = new MatrixStack();
    public final int[] textureIds = new int[1];
    public final int[] boundTextureIds = {-1};

    /** Moves the current model-view matrix by (x, y). */
    public void translate(float x, float y) {
        this.matrixStack.glTranslatef(x, y, 0);
    }

    /**
     * Writes the bitmap's pixels into the bound 2D texture at (x, y), converted to pixelFormat.
     */
    public static void texSubImage2D(int x, int y, Bitmap bitmap, PixelFormat pixelFormat) {
        Bitmap.Config config;
        switch (pixelFormat) {
            case RGB_565:
                config = Bitmap.Config.RGB_565;
                break;
            case RGBA_4444:
                config = Bitmap.Config.ARGB_4444;
                break;
            case A_8:
                config = Bitmap.Config.ALPHA_8;
                break;
            default:
                config = Bitmap.Config.ARGB_8888;
        }
        Bitmap pixels = bitmap.getConfig() == config ? bitmap : bitmap.copy(config, false);
        ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.getByteCount()).order(ByteOrder.nativeOrder());
        pixels.copyPixelsToBuffer(buffer);
        buffer.position(0);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, x, y, pixels.getWidth(), pixels.getHeight(), pixelFormat.getGLFormat(), pixelFormat.getGLType(), buffer);
        if (pixels != bitmap) {
            pixels.recycle();
        }
    }
}
