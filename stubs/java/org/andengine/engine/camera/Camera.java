// Small replacement for AndEngine (Camera), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.engine.camera;

/** The visible rectangle of the scene: x from xMin to xMax, y from yMin to yMax. */
public class Camera {
    private final float xMin;
    private final float xMax;
    private final float yMin;
    private final float yMax;

    public Camera(float x, float y, float width, float height) {
        this.xMin = x;
        this.xMax = x + width;
        this.yMin = y;
        this.yMax = y + height;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
