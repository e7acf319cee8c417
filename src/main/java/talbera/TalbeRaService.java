/*
 * Live wallpaper whose engine passes its lifecycle events to a GLRenderThread. Each callback sets
 * the thread's shared flags while holding its lock, then calls notifyAll. Visibility maps to
 * pausing and resuming, and surface events map to hasSurface and the size. onSurfaceDestroyed
 * blocks until the thread has let go of the surface.
 */
package talbera;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.util.debug.Debug;

public class TalbeRaService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new TalbeRaEngine(this);
    }

    public class TalbeRaEngine extends Engine {
        /**
         * Every callback dereferences this, so it must be set before the first lifecycle event.
         */
        public GLRenderThread glThread;
        public android.opengl.GLSurfaceView.EGLConfigChooser configChooser;

        public TalbeRaEngine(WallpaperService service) {
            // Qualified superclass constructor call: Engine is an inner class of WallpaperService,
            // so the engine is bound to the given service.
            service.super();
        }

        public void pauseRendering() {
            final GLRenderThread glThread = this.glThread;
            synchronized (glThread.lock) {
                glThread.paused = true;
                glThread.lock.notifyAll();
            }
        }

        public void resumeRendering() {
            final GLRenderThread glThread = this.glThread;
            synchronized (glThread.lock) {
                glThread.paused = false;
                // Setting renderRequested draws a frame on resume even when frames are drawn only
                // on request.
                glThread.renderRequested = true;
                glThread.lock.notifyAll();
            }
        }

        @Override
        public final void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth, final int pHeight) {
            final GLRenderThread glThread = this.glThread;
            synchronized (glThread.lock) {
                glThread.width = pWidth;
                glThread.height = pHeight;
                // sizeChanged makes the render thread recreate the EGL surface and call
                // onSurfaceChanged with the new size.
                glThread.sizeChanged = true;
                glThread.lock.notifyAll();
            }
            super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
        }

        @Override
        public final void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
            final GLRenderThread glThread = this.glThread;
            // The holder is set before hasSurface is published under the lock, so the render
            // thread sees it once it wakes for the new surface.
            glThread.surfaceHolder = pSurfaceHolder;
            synchronized (glThread.lock) {
                glThread.hasSurface = true;
                glThread.lock.notifyAll();
            }
            super.onSurfaceCreated(pSurfaceHolder);
        }

        @Override
        public final void onSurfaceDestroyed(final SurfaceHolder pSurfaceHolder) {
            GLRenderThread glThread = this.glThread;
            synchronized (glThread.lock) {
                glThread.hasSurface = false;
                glThread.lock.notifyAll();
                // Waits until the render thread has released EGL, or has died or exited, so the
                // surface isn't destroyed while still in use; an interrupt is re-flagged and the
                // wait goes on.
                while ((!glThread.surfaceReleased) && glThread.isAlive() && !glThread.exited) {
                    try {
                        glThread.lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            super.onSurfaceDestroyed(pSurfaceHolder);
        }

        @Override
        public final void onVisibilityChanged(final boolean pVisible) {
            Debug.d(this.getClass().getSimpleName() + ".onVisibilityChanged(" + pVisible + ")");
            // Hidden wallpapers pause rendering, which also releases EGL; showing them again
            // requests a frame.
            if (pVisible) {
                this.resumeRendering();
            } else {
                this.pauseRendering();
            }
            super.onVisibilityChanged(pVisible);
        }
    }
}
