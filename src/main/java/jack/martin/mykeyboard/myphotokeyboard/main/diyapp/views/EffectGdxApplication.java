package jack.martin.mykeyboard.myphotokeyboard.main.diyapp.views;

import backend.GdxConfig;
import backend.GdxGraphics;
import backend.GdxInput;
import backend.InputFactory;
import backend.Storage;

import surface.GdxSurfaceView;
import surface.SizeStrategy;

import threads.PoolThreadFactory;

import utils.KeyedMap;
import utils.LibraryLoader;
import utils.NativesLoader;
import utils.ObjectList;
import utils.SnapshotList;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.badlogic.gdx.Application;

import core.AppContext;

import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.MyKeyboardApplication;

import java.util.ArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.reflect.r_2;

import lifecycle.LifecycleHook;

/**
 * Builds the rendering surface and publishes app, storage and graphics through AppContext for the
 * controller and the view.
 */
public final class EffectGdxApplication implements Application {
    public Storage storage;
    public final Context context;
    public r_2 runtime;
    public GdxInput input;
    public GdxGraphics graphics;
    public AppTapEffectController controller;

    public final ObjectList<Runnable> pendingRunnables;
    public final ObjectList<Runnable> runnables;

    public final int logLevel;

    public EffectGdxApplication() {
        new ObjectList<>();
        this.context = MyKeyboardApplication.appContext;
        this.runnables = new ObjectList<Runnable>();
        new SnapshotList<>(true, 16, LifecycleHook.class);
        this.logLevel = 2;
        this.pendingRunnables = new ObjectList<Runnable>();
    }

    static {
        // The flag is checked and set under the NativesLoader class lock, so the native libraries
        // load once per process even if several classes initialise at the same time.
        synchronized (NativesLoader.class) {
            if (!NativesLoader.loaded) {
                NativesLoader.loaded = true;
                new LibraryLoader();
                LibraryLoader.load();
            }
        }
    }

    @Override
    public final GdxGraphics a() {
        return graphics;
    }

    public final WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService("window");
    }

    /**
     * Errors inside are swallowed. If graphics was never built, the return statement throws, and
     * the EffectView constructor catches it.
     */
    public final GdxSurfaceView createView(AppTapEffectController controller, GdxConfig config) {
        Context context = this.context;
        try {
            this.runtime = new r_2(1);
            SizeStrategy sizeStrategy = config.sizeStrategy;
            this.input = InputFactory.newInput(this, context, (this.graphics = new GdxGraphics(this, config, sizeStrategy)).view, config);
            new ArrayList<>();
            // 14 is USAGE_GAME and 4 is CONTENT_TYPE_SONIFICATION.
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(14).setContentType(4).build();
            new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(16).build();
            context.getSystemService("audio");
            if (context instanceof Activity) {
                ((Activity) context).setVolumeControlStream(3);
            }
            context.getFilesDir();
            context.getAssets();
            this.storage = new Storage(context.getFilesDir().getAbsolutePath());
            new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new PoolThreadFactory());
            new KeyedMap<>();
            new KeyedMap<>();
            this.controller = controller;
            new Handler();
            context.getSystemService("clipboard");
            // AppTapEffectController.reload and EffectView.emitEffect read these statics. They
            // stay unset if an earlier step threw.
            AppContext.app = this;
            AppContext.storage = this.storage;
            AppContext.graphics = this.graphics;
        } catch (Exception | OutOfMemoryError e) {
        }
        return this.graphics.view;
    }

    public final void log(String tag, String message) {
        // logLevel is fixed at 2, so every call reaches Log.i.
        if (logLevel >= 2) {
            runtime.getClass();
            Log.i(tag, message);
        }
    }
}
