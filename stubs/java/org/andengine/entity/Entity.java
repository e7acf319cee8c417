// Small replacement for AndEngine (Entity), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/** A thing of the scene at a position; subclasses draw and move themselves. */
public class Entity {
    protected float x;
    protected float y;

    public Entity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Draws the entity; the stand-in draws nothing. */
    protected void onManagedDraw(GLState glState, Camera camera) {
    }

    /** Moves the entity on by the seconds elapsed; the stand-in has nothing to move. */
    protected void onManagedUpdate(float secondsElapsed) {
    }
}
