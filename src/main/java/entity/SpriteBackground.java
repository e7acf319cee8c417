package entity;

import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.util.GLState;

import camera.Camera;
import colors.ColorConstants;
import render.RenderContext;

/**
 * A scene background that subclasses draw with the wallpaper's render context and camera.
 */
public class SpriteBackground extends Background {

    public SpriteBackground() {
        super(ColorConstants.DEFAULT_BACKGROUND);
    }

    // The wallpaper engine draws its scene with a RenderContext and a camera.Camera.
    @Override
    public void onDraw(GLState glState, org.andengine.engine.camera.Camera camera) {
        onDraw((RenderContext) glState, (Camera) camera);
    }

    public void onDraw(RenderContext rc, Camera camera) {
        super.onDraw(rc, camera);
    }
}
