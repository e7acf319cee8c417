package camera;

/**
 * The wallpaper's view of the scene, with its bounds as public fields for the layers that tile it.
 */
public class Camera extends org.andengine.engine.camera.Camera {
    public final float xMin;
    public final float xMax;
    public final float yMin;
    public final float yMax;

    public Camera(float x, float y, float width, float height) {
        super(x, y, width, height);
        this.xMin = x;
        this.xMax = x + width;
        this.yMin = y;
        this.yMax = y + height;
    }
}
