package app.opengl;

import java.io.IOException;

import render.RenderContext;

/**
 * A GL texture as the texture manager handles it: uploaded once, bound for drawing, reloaded when
 * its content changed and deleted when unloaded.
 */
public interface Texture {
    boolean isLoaded();

    void invalidate();

    void delete(RenderContext renderContext);

    boolean needsUpdate();

    void reload(RenderContext renderContext) throws IOException;

    void bind(RenderContext renderContext);

    void upload(RenderContext renderContext) throws IOException;
}
