// Small replacement for AndEngine (Background), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/** A scene background of one colour; the stand-in draws nothing. */
public class Background {
    private final Color color;

    public Background(Color color) {
        this.color = color;
    }

    public void onDraw(GLState glState, Camera camera) {
    }
}
