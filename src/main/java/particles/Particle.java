package particles;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Position, velocity and frame counters are public mutable fields, read and written directly.
 */
public final class Particle implements IUpdateHandler {

    public float x, y;
    public float velocityX, velocityY;
    public int frame, maxFrames;
    public boolean alive;
    // The wallpaper's camera bounds and whether it is in use.
    public boolean active;
    public float xMin, xMax, yMin, yMax;

    @Override
    public final void onUpdate(float deltaTime) {
    }

    @Override
    public final void reset() {
    }

}
