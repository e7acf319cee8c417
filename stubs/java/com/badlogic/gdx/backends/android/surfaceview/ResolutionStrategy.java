// Small replacement for libGDX's Android backend (ResolutionStrategy), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package com.badlogic.gdx.backends.android.surfaceview;

/** How the GL surface picks its size; the stand-in surface keeps the size its parent gives it. */
public interface ResolutionStrategy {
}
