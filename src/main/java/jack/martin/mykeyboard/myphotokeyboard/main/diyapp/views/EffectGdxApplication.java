/*
 * Assembles the libGDX Android backend around a static application context rather than an
 * activity. createView builds the logger, the AndroidGraphics surface, input bound to that
 * surface, and file access rooted in the app's files directory. It assigns the Gdx globals last,
 * so they change only if every earlier step succeeds, and AppTapEffectController.reload depends on
 * them. Failures inside createView are swallowed.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views;

import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidInputFactory;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SnapshotArray;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

import java.util.ArrayList;

import com.badlogic.gdx.ApplicationLogger;

/**
 * Builds the rendering surface and publishes app, files and graphics through Gdx for the
 * controller and the view.
 */
public final class EffectGdxApplication implements AndroidApplicationBase {
    public AndroidFiles storage;
    public final Context context;
    public ApplicationLogger runtime;
    public AndroidInput input;
    public AndroidGraphics graphics;
    public AppTapEffectController controller;

    public final Array<Runnable> pendingRunnables;
    public final Array<Runnable> runnables;

    /**
     * Fixed at 2, so the check in log always passes.
     */
    public final int logLevel;

    public EffectGdxApplication() {
        new Array<>();
        this.context = MyKeyboardApplication.appContext;
        this.runnables = new Array<Runnable>();
        new SnapshotArray<>(true, 16, LifecycleListener.class);
        this.logLevel = 2;
        this.pendingRunnables = new Array<Runnable>();
    }

    static {
        // The native libraries load once per process even if several classes initialise at the
        // same time.
        GdxNativesLoader.load();
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final AndroidGraphics getGraphics() {
        return graphics;
    }

    /**
     * Taken from the stored context, not from an activity window.
     */
    public final WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public final GLSurfaceView20 createView(AppTapEffectController controller, AndroidApplicationConfiguration config) {
        Context context = this.context;
        try {
            this.runtime = new AndroidApplicationLogger();
            ResolutionStrategy sizeStrategy = config.resolutionStrategy;
            // Graphics is built inline first because input needs its view.
            this.input = AndroidInputFactory.newAndroidInput(this, context, (this.graphics = new AndroidGraphics(this, config, sizeStrategy)).getView(), config);
            new ArrayList<>();
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(14).setContentType(4).build();
            new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(16).build().release();
            context.getSystemService(Context.AUDIO_SERVICE);
            if (context instanceof Activity) {
                ((Activity) context).setVolumeControlStream(3);
            }
            context.getFilesDir();
            context.getAssets();
            // Local file handles resolve inside getFilesDir; the controller's External handles do
            // not use this root.
            this.storage = new AndroidFiles(context.getAssets(), context.getFilesDir().getAbsolutePath());
            new NetJavaImpl(Integer.MAX_VALUE);
            this.controller = controller;
            new Handler();
            context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Gdx.files and Gdx.graphics are what reload uses to resolve .p files and to size its
            // camera.
            Gdx.app = this;
            Gdx.files = this.storage;
            Gdx.graphics = this.graphics;
        } catch (Exception | OutOfMemoryError e) {
        }
        // EffectView adds this view as its full-size child.
        return (GLSurfaceView20) this.graphics.getView();
    }

    public final void log(String tag, String message) {
        if (logLevel >= 2) {
            runtime.getClass();
            Log.i(tag, message);
        }
    }
}
