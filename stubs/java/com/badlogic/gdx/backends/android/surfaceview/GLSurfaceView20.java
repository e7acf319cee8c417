// Small replacement for libGDX's Android backend (GLSurfaceView20), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package com.badlogic.gdx.backends.android.surfaceview;

import android.content.Context;
import android.view.SurfaceView;

/** The surface the effects would be drawn on: a plain SurfaceView on which nothing is drawn. */
public class GLSurfaceView20 extends SurfaceView {
    public final ResolutionStrategy resolutionStrategy;

    public GLSurfaceView20(Context context, ResolutionStrategy resolutionStrategy) {
        super(context);
        this.resolutionStrategy = resolutionStrategy;
    }
}
