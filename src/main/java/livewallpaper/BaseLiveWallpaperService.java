package livewallpaper;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.io.IOException;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import org.andengine.util.debug.Debug;

import app.opengl.TextureManager;
import camera.Camera;
import render.RenderContext;
import scene.MatrixScene;
import talbera.GLRenderThread;
import talbera.TalbeRaService;

/**
 * A live wallpaper drawn with GL: on create it builds its scene (createScene, then the events of
 * the chain), and each wallpaper engine gets a render thread that uploads the registered textures
 * and draws the scene once startWallpaper has run.
 */
public abstract class BaseLiveWallpaperService extends TalbeRaService {
    public final GameEngine engine = new GameEngine();
    public final RenderContext renderContext = new RenderContext();
    public GLRenderThread glThread;

    /** Builds the scene; subclasses load their textures here and go on with getSceneEvent(). */
    public abstract void createScene(CreateSceneEvent pCreateSceneEvent) throws Exception;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            createScene(new CreateSceneEvent(this));
        } catch (final Throwable t) {
            Debug.e(getClass().getSimpleName() + ".onCreateScene failed.", t);
        }
    }

    @Override
    public Engine onCreateEngine() {
        final TalbeRaEngine wallpaperEngine = new TalbeRaEngine(this);
        wallpaperEngine.configChooser = new ConfigChooser();
        wallpaperEngine.glThread = new GLRenderThread(new SceneRenderer(), wallpaperEngine.configChooser);
        wallpaperEngine.glThread.start();
        this.glThread = wallpaperEngine.glThread;
        return wallpaperEngine;
    }

    /** Called once the scene is complete; the scene needs nothing more here. */
    public void createGame() {
    }

    /** From now on the render thread draws the scene. */
    public synchronized void startWallpaper() {
        this.engine.running = true;
    }

    /** Stops drawing and ends the latest render thread. */
    public void releaseEngine() {
        this.engine.running = false;
        this.glThread.interrupt();
    }

    /** What the scene is drawn with: its textures, buffers, the scene and the 480x800 view. */
    public static final class GameEngine {
        public final TextureManager textureManager = new TextureManager();
        public final VertexBufferManager vertexBufferManager = new VertexBufferManager();
        public final Camera camera = new Camera(0, 0, 480, 800);
        public volatile MatrixScene scene;
        public volatile boolean running;
    }

    /** Holds the vertex buffers of the sprites; the GL stand-in keeps none. */
    public static final class VertexBufferManager {
    }

    public final class SceneRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            final GameEngine engine = BaseLiveWallpaperService.this.engine;
            if (!engine.running) {
                return;
            }
            try {
                engine.textureManager.updateTextures(renderContext);
            } catch (IOException e) {
                Debug.e(getClass().getSimpleName() + ".onDrawFrame failed.", e);
            }
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            engine.scene.onManagedDraw(renderContext, engine.camera);
        }
    }

    /** Picks an RGB 565 config that OpenGL ES 2 can render to. */
    public static final class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        private static final int EGL_OPENGL_ES2_BIT = 4;

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            final int[] attributes = {EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
            final EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(display, attributes, configs, 1, new int[1]);
            return configs[0];
        }
    }

    public static class CreateSceneEvent {
        public final BaseLiveWallpaperService service;

        public CreateSceneEvent(BaseLiveWallpaperService service) {
            this.service = service;
        }

        public BaseLiveWallpaperService getService() {
            return service;
        }

        public PopulateSceneEvent getSceneEvent() {
            return new PopulateSceneEvent(service);
        }
    }

    public static class PopulateSceneEvent {
        public final BaseLiveWallpaperService service;

        public PopulateSceneEvent(BaseLiveWallpaperService service) {
            this.service = service;
        }

        public BaseLiveWallpaperService getService() {
            return service;
        }

        public GameCreatedEvent getGameCreatedEvent() {
            return new GameCreatedEvent(service);
        }
    }

    public static class GameCreatedEvent {
        public final BaseLiveWallpaperService service;

        public GameCreatedEvent(BaseLiveWallpaperService service) {
            this.service = service;
        }

        public BaseLiveWallpaperService getService() {
            return service;
        }
    }
}
