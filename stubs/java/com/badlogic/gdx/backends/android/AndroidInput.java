// Small replacement for libGDX's Android backend (AndroidInput), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package com.badlogic.gdx.backends.android;

/** The input of the GL view; the stand-in reads no touches or keys (the app handles them itself). */
public class AndroidInput {
    AndroidInput() {
    }
}
