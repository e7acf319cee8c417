/*
 * Runs an OpenGL renderer on its own thread for a surface that other threads hand in. Other
 * threads change the public flags (paused, hasSurface, width, height, sizeChanged,
 * renderRequested, exited) while holding lock, then call notifyAll. guardedLoop waits on lock
 * until a surface, an EGL context and a frame to draw are all present. It then leaves the lock to
 * create the EGL surface, call the renderer callbacks and swap buffers. EGL is released when
 * rendering is paused or the surface is gone. The surfaceReleased flag tells a waiting thread that
 * the surface is no longer in use.
 */
package talbera;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;

public final class GLRenderThread extends Thread {
    public final android.opengl.GLSurfaceView.Renderer renderer;

    public final android.opengl.GLSurfaceView.EGLConfigChooser mEGLConfigChooser;

    /**
     * Monitor for all the shared flags below; every change must be made while holding it and
     * followed by notifyAll, or the waiting loop may not wake.
     */
    public final RenderThreadLock lock = new RenderThreadLock();
    public int width, height;

    /**
     * sizeChanged starts true so the first frame reports the surface size.
     */
    public boolean paused, hasSurface, sizeChanged = true, surfaceReleased, exited, eglInitialized;
    public int renderMode = android.opengl.GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    /**
     * Starts true so at least one frame is drawn even when not rendering continuously.
     */
    public boolean renderRequested = true;

    public android.view.SurfaceHolder surfaceHolder;

    public EglHelper eglHelper;

    /**
     * Thread that holds the EGL context, or null when free; it is set only by acquireOwnership and
     * cleared by releaseEgl or threadExited.
     */
    public GLRenderThread owner;

    public GLRenderThread(android.opengl.GLSurfaceView.Renderer pRenderer, android.opengl.GLSurfaceView.EGLConfigChooser pEGLConfigChooser) {
        new ArrayList<>();
        this.renderer = pRenderer;
        this.mEGLConfigChooser = pEGLConfigChooser;
    }

    @Override
    public void run() {
        final RenderThreadLock renderThreadLock = this.lock;
        this.setName("GLThread " + this.getId());
        try {
            this.guardedLoop();
        } catch (InterruptedException ignored) {
        } finally {
            // In finally, so exited is set and waiters such as onSurfaceDestroyed wake even when
            // the loop ends by interrupt or exception.
            renderThreadLock.threadExited(this);
        }
    }

    public final void guardedLoop() throws InterruptedException {
        final RenderThreadLock renderThreadLock = this.lock;
        // These flags live across iterations, so a callback that is due runs on the next frame
        // that passes the wait.
        boolean sizedChanged = true;
        boolean onSurfaceCreated = true;
        final android.opengl.GLSurfaceView.EGLConfigChooser pEGLConfigChooser = this.mEGLConfigChooser;
        final android.opengl.GLSurfaceView.Renderer pRenderer = this.renderer;
        eglHelper = new EglHelper(pEGLConfigChooser);
        javax.microedition.khronos.opengles.GL10 gl = null;
        try {
            while (true) {
                final boolean exitRequested;
                synchronized (renderThreadLock) {
                    exitRequested = this.exited;
                }
                if (exitRequested) {
                    return;
                }
                boolean initializedEGL;
                int w;
                int h;
                boolean changed;
                synchronized (renderThreadLock) {
                    initializedEGL = false;
                    // wait until there is a surface, an EGL context and a frame to draw
                    while (true) {
                        // While paused, EGL is torn down on each pass; releaseEgl clears
                        // eglInitialized, so repeated calls do nothing.
                        if (this.paused) {
                            releaseEgl();
                        }
                        if (!this.hasSurface) {
                            // Releases EGL once per surface loss and notifies, which ends the wait
                            // in onSurfaceDestroyed.
                            if (!this.surfaceReleased) {
                                releaseEgl();
                                this.surfaceReleased = true;
                                renderThreadLock.notifyAll();
                            }
                        } else if (!this.paused && !this.eglInitialized && renderThreadLock.acquireOwnership(this)) {
                            this.eglInitialized = true;
                            eglHelper.start();
                            this.renderRequested = true;
                            initializedEGL = true;
                        }
                        if (this.exited) {
                            return;
                        }
                        if (!this.paused && this.hasSurface && this.eglInitialized) {
                            w = this.width;
                            if (w > 0) {
                                h = this.height;
                                // The wait ends only with a positive size and a frame due, either
                                // requested or continuous; e.g. width 1080 and height 0 keep
                                // waiting.
                                if (h > 0 && (this.renderRequested || this.renderMode == android.opengl.GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
                                    changed = this.sizeChanged;
                                    this.sizeChanged = false;
                                    this.renderRequested = false;

                                    // A surface that returned after being released forces a new
                                    // EGL surface.
                                    if (this.hasSurface && this.surfaceReleased) {
                                        this.surfaceReleased = false;
                                        renderThreadLock.notifyAll();
                                        changed = true;
                                    }
                                    break;
                                }
                            }
                        }
                        // Sleeps until a flag change calls notifyAll.
                        renderThreadLock.wait();
                    }
                }
                // A new context means the renderer must rebuild its GL state, and a new surface
                // must be created for it.
                if (initializedEGL) {
                    onSurfaceCreated = true;
                    changed = true;
                }
                if (changed) {
                    // The returned GL object is used for every renderer call until the next
                    // surface change.
                    gl = (javax.microedition.khronos.opengles.GL10) eglHelper.createSurface(this.surfaceHolder);
                    sizedChanged = true;
                }
                if (onSurfaceCreated) {
                    pRenderer.onSurfaceCreated(gl, eglHelper.eglConfig);
                    onSurfaceCreated = false;
                }
                if (sizedChanged) {
                    pRenderer.onSurfaceChanged(gl, w, h);
                    sizedChanged = false;
                }
                if (w > 0 && h > 0) {
                    pRenderer.onDrawFrame(gl);
                    EglHelper egl10Helper = eglHelper;
                    // Shows the drawn frame; the error code is read and discarded.
                    egl10Helper.egl.eglSwapBuffers(egl10Helper.eglDisplay, egl10Helper.eglSurface);
                    egl10Helper.egl.eglGetError();
                }
            }
        } finally {
            // Releases under the lock so eglInitialized and owner change atomically for the other
            // threads.
            synchronized (renderThreadLock) {
                releaseEgl();
            }
        }
    }

    /**
     * Unbinds the context, then destroys the surface and the context and terminates the display;
     * each null check lets a partly built state be torn down. It then frees ownership and wakes
     * waiters.
     */
    public final void releaseEgl() {
        if (eglInitialized) {
            eglInitialized = false;
            EglHelper egl10Helper = eglHelper;
            if (egl10Helper.eglSurface != null && egl10Helper.eglSurface != EGL10.EGL_NO_SURFACE) {
                egl10Helper.egl.eglMakeCurrent(egl10Helper.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT);
                egl10Helper.egl.eglDestroySurface(egl10Helper.eglDisplay, egl10Helper.eglSurface);
                egl10Helper.eglSurface = null;
            }
            if (egl10Helper.eglContext != null) {
                egl10Helper.egl.eglDestroyContext(egl10Helper.eglDisplay, egl10Helper.eglContext);
                egl10Helper.eglContext = null;
            }
            if (egl10Helper.eglDisplay != null) {
                egl10Helper.egl.eglTerminate(egl10Helper.eglDisplay);
                egl10Helper.eglDisplay = null;
            }
            // Java monitors are reentrant, so this is fine when the caller already holds lock, as
            // guardedLoop does.
            synchronized (lock) {
                if (owner == this) {
                    owner = null;
                }
                lock.notifyAll();
            }
        }
    }

    public final class RenderThreadLock {

        /**
         * Marks the thread finished and gives up ownership, so no waiter blocks on a dead thread.
         */
        public synchronized void threadExited(final GLRenderThread pGLRenderThread) {
            pGLRenderThread.exited = true;
            if (owner == pGLRenderThread) {
                owner = null;
            }
            this.notifyAll();
        }

        /**
         * @return <code>true</code> if <code>pGLRenderThread</code> now owns the EGL context;
         * <code>false</code> if another thread owns it.
         */
        public synchronized boolean acquireOwnership(final GLRenderThread pGLRenderThread) {
            // Asking again while already the owner returns true, so a restarted context keeps its
            // ownership.
            if ((owner == pGLRenderThread) || (owner == null)) {
                owner = pGLRenderThread;
                this.notifyAll();
                return true;
            } else {
                return false;
            }
        }
    }
}
