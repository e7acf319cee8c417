// Small replacement for AndEngine (Color), written from the project's callers.
// The GL engine is not rebuilt: this stand-in lets the project's code run and draws nothing.
package org.andengine.util.color;

/** A colour as red, green, blue and alpha from 0 to 1. */
public class Color {
    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
