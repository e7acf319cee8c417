/*
 * Decodes each submitted image on one background thread, turning GIF requests into animated
 * drawables and any other request into a bitmap drawable. Results go back to the request's handler
 * through the main-thread Handler. When the request sets resourceFlag, the decoded drawable is
 * kept in a small cache under the request's key.
 */
package loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jack.martin.mykeyboard.myphotokeyboard.lib.ImageRequest;
import jack.martin.mykeyboard.myphotokeyboard.lib.ImageUtils;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads requested images off the main thread (GIFs as animated drawables, everything else as a
 * bitmap) and gives them to the request's ImageHandler on the main thread.
 */
public class ImageDispatcher {

    private static ImageDispatcher instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single worker means requests are decoded one at a time, in the order submit was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The default sizeOf counts entries, so at most 8 drawables are kept and the least recently
     * used is evicted first.
     */
    private final LruCache<String, Drawable> cache = new LruCache<>(8);
    private final Context context;

    private ImageDispatcher(Context context) {
        // Keeping only the application context means this process-wide instance does not hold on
        // to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static synchronized ImageDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDispatcher(context);
        }
        return instance;
    }

    public void submit(final ImageRequest request) {
        final String key = request.buildKey();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Without resourceFlag, the cache is skipped and the file is always decoded again.
                Drawable drawable = request.resourceFlag ? cache.get(key) : null;
                try {
                    if (drawable == null) {
                        if (request.imageType == ImageUtils.ImageType.GIF) {
                            drawable = new GifDrawable(request.source);
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeFile(request.source);
                            // decodeFile returns null for a missing or undecodable file; throwing
                            // sends that case down the error path.
                            if (bitmap == null) {
                                throw new IllegalArgumentException("Cannot decode " + request.source);
                            }
                            drawable = new BitmapDrawable(context.getResources(), bitmap);
                        }
                        // Only a successful decode is cached, so a failure is retried on the next
                        // request.
                        if (request.resourceFlag) {
                            cache.put(key, drawable);
                        }
                    }
                    final Drawable result = drawable;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With no displayHandler, the loaded drawable is simply dropped.
                            if (request.displayHandler != null) {
                                request.displayHandler.onLoaded(request, key, result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any exception from decoding, including the GIF decoder's, reaches the
                    // request's deliverError on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(e);
                        }
                    });
                }
            }
        });
    }
}
