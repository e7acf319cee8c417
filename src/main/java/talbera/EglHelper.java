package talbera;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The EGL state of one GLRenderThread: start() opens the display and makes an OpenGL ES 2 context
 * with the config the chooser picks; createSurface(holder) (re)builds the window surface and makes
 * it current. GLRenderThread.releaseEgl tears the fields down again.
 */
public final class EglHelper {
    /** EGL_CONTEXT_CLIENT_VERSION, which EGL10 does not name. */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    public final GLSurfaceView.EGLConfigChooser configChooser;
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    public EglHelper(GLSurfaceView.EGLConfigChooser configChooser) {
        this.configChooser = configChooser;
    }

    public void start() {
        this.egl = (EGL10) EGLContext.getEGL();
        this.eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(eglDisplay, new int[2]);
        this.eglConfig = configChooser.chooseConfig(egl, eglDisplay);
        this.eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT,
                new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        this.eglSurface = null;
    }

    /**
     * Returns the context's GL, current on the new surface of holder.
     */
    public GL createSurface(SurfaceHolder holder) {
        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(eglDisplay, eglSurface);
        }
        this.eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, holder, null);
        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        return eglContext.getGL();
    }
}
