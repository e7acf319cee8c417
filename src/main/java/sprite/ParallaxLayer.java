package sprite;

import org.andengine.opengl.texture.region.TextureRegion;

import camera.Camera;
import livewallpaper.BaseLiveWallpaperService.VertexBufferManager;
import render.RenderContext;

/**
 * One layer of the parallax wallpaper: a texture region placed at (x, y), at its own size.
 */
public class ParallaxLayer {
    public final float x;
    public final float y;
    public final TextureRegion region;
    public final VertexBufferManager vertexBufferManager;
    public final float width;
    public final float height;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public ParallaxLayer(float x, float y, TextureRegion region, VertexBufferManager vertexBufferManager) {
        this.x = x;
        this.y = y;
        this.region = region;
        this.vertexBufferManager = vertexBufferManager;
        this.width = region.getWidth();
        this.height = region.getHeight();
    }

    /** Draws the layer at the render context's current matrix; the GL stand-in draws nothing. */
    public void onDraw(RenderContext rc, Camera camera) {
    }
}
