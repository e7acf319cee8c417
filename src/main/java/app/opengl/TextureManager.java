package app.opengl;

import java.io.IOException;
import java.util.ArrayList;

import render.RenderContext;

/**
 * Keeps the textures in use. Textures register and unregister from any thread (locking on this
 * manager); the GL thread then loads, reloads and unloads them in updateTextures.
 */
public final class TextureManager {
    public final ArrayList<Texture> managedTextures = new ArrayList<>();
    public final ArrayList<Texture> loadedTextures = new ArrayList<>();
    public final ArrayList<Texture> texturesToLoad = new ArrayList<>();
    public final ArrayList<Texture> texturesToUnload = new ArrayList<>();

    /**
     * Runs on the GL thread before a frame is drawn: reloads loaded textures whose content
     * changed, uploads the queued ones and deletes those queued for unloading.
     */
    public final synchronized void updateTextures(RenderContext renderContext) throws IOException {
        for (Texture texture : loadedTextures) {
            if (texture.needsUpdate()) {
                texture.reload(renderContext);
            }
        }
        for (Texture texture : texturesToLoad) {
            if (!texture.isLoaded()) {
                texture.upload(renderContext);
            }
            loadedTextures.add(texture);
        }
        texturesToLoad.clear();
        for (Texture texture : texturesToUnload) {
            if (texture.isLoaded()) {
                texture.delete(renderContext);
            }
            loadedTextures.remove(texture);
            managedTextures.remove(texture);
        }
        texturesToUnload.clear();
    }
}
