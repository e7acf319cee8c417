// Small replacement for AndEngine (GLState), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.opengl.util;

/** The GL matrices a scene is drawn with; the stand-in has no GL context, so the calls change nothing. */
public class GLState {
    public void pushProjectionGLMatrix() {
    }

    public void popProjectionGLMatrix() {
    }

    public void orthoProjectionGLMatrixf(float left, float right, float bottom, float top, float zNear, float zFar) {
    }

    public void loadModelViewGLMatrixIdentity() {
    }
}
