// Small replacement for AndEngine (TextureRegion), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.opengl.texture.region;

/** A rectangle of a texture: where an image was put and its size. */
public class TextureRegion {
    private final Object texture;
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public TextureRegion(Object texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
