// Small replacement for AndEngine (ScreenOrientation), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.engine.options;

public enum ScreenOrientation {
    LANDSCAPE_FIXED
}
