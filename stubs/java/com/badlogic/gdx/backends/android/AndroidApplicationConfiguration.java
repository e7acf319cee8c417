// Small replacement for libGDX's Android backend (AndroidApplicationConfiguration), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;

/** The bits per colour channel of the GL surface and the strategy for its size. */
public class AndroidApplicationConfiguration {
    public int r = 8;
    public int g = 8;
    public int b = 8;
    public int a = 0;
    public ResolutionStrategy resolutionStrategy;
}
