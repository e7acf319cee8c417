package render;

import android.opengl.Matrix;

/**
 * A stack of 4x4 model-view matrices; the top one is the current matrix.
 */
public class MatrixStack {
    public final float[] matrices = new float[32 * 16];
    public int offset;

    public MatrixStack() {
        Matrix.setIdentityM(this.matrices, 0);
    }

    /** Copies the current matrix one slot up. */
    public void glPushMatrix() {
        System.arraycopy(this.matrices, this.offset, this.matrices, this.offset + 16, 16);
        this.offset += 16;
    }

    /** Steps back to the previous matrix. */
    public void glPopMatrix() {
        this.offset -= 16;
    }

    public void glTranslatef(float x, float y, float z) {
        Matrix.translateM(this.matrices, this.offset, x, y, z);
    }
}
