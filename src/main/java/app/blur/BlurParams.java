/*
 * Mutable holder of target size, blur radius and downscale factor.
 */
package app.blur;

public final class BlurParams {
    
    public int width;
    public int height;
    public int radius;
    public int scale;
    
}
