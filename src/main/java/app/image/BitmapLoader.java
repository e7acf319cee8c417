/*
 * Turns an ImageSource into a Drawable for display. GIF sources become a GifDrawable read straight
 * from the path. Every other type first tries a processed copy in the ImageCache disk cache, keyed
 * by the source's cache key. Otherwise it decodes the source file, runs it through the given
 * filters and writes the result to that cache on a background thread, so the next load hits the
 * cache. Both decode paths scale to the source's size through ImageUtils.
 */
package app.image;

import imagecache.ImageCache;
import imagecache.SaveBitmapTask;

import imagefilter.BitmapFilter;

import app.font.FontLoader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.lib.ImageSource;
import jack.martin.mykeyboard.myphotokeyboard.lib.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public final class BitmapLoader extends FontLoader {

    @Override // app.font.FontLoader
    public final Drawable loadDrawable(ImageSource source, ArrayList imageProcessors) throws Exception {
        File file = new File(source.path);
        switch (source.type) {
            case GIF:
                return new GifDrawable(file);
            default:
                Context context = source.context;
                ImageCache imageCache = ImageCache.getInstance(context);

                // The cache file is checked before the source file, so once a processed copy
                // exists the filters never run again for the same cache key.
                File cacheFile = imageCache.diskCache.getFile(source.getCacheKey());

                int size = source.getSize();

                BitmapDrawable bitmapDrawable = null;

                // A cache hit is returned as it is, and the filter list is ignored on this path.
                if (cacheFile.exists()) {
                    Bitmap cachedBitmap = ImageUtils.decodeFile(cacheFile, size);

                    Resources resources = context.getResources();
                    bitmapDrawable = new BitmapDrawable(resources, cachedBitmap);
                    return bitmapDrawable;
                } else if (file.exists()) {
                    Bitmap decoded = ImageUtils.decodeFile(file, size);
                    Bitmap bitmap = null;

                    // Filters run only when there is at least one and decoding produced a bitmap;
                    // with an empty list the decoded bitmap is used unfiltered.
                    if (imageProcessors.size() > 0 && decoded != null) {
                        try {
                            // Every element must be a BitmapFilter. Each filter's apply() result
                            // replaces decoded, so the bitmap kept is the one returned by the last
                            // filter.
                            for (BitmapFilter filter : (ArrayList<BitmapFilter>) imageProcessors) {
                                decoded = (Bitmap) filter.apply();
                            }
                            bitmap = decoded;
                        } catch (Throwable th) {
                            if (context.getResources().getBoolean(R.bool.enable_logs)) {
                                th.printStackTrace();
                            }
                        }
                    } else {
                        bitmap = decoded;
                    }

                    // Store the processed bitmap in the cache in the background
                    if (bitmap != null && imageProcessors.size() > 0) {
                        try {
                            // The checks short-circuit in order. When external storage reports
                            // mounted or mounted_ro, the parent directories and file are not
                            // created here; otherwise an existing cache file, a successful mkdirs
                            // or a successful createNewFile lets the save go ahead. Unfiltered
                            // bitmaps are never written.
                            if (Environment.getExternalStorageState().equals("mounted_ro") || Environment.getExternalStorageState().equals("mounted") || cacheFile.exists() || cacheFile.getParentFile().mkdirs() || cacheFile.createNewFile()) {
                                new Thread(new SaveBitmapTask(context, cacheFile, bitmap)).start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Resources resources2 = context.getResources();

                    bitmapDrawable = new BitmapDrawable(resources2, bitmap);

                    return bitmapDrawable;
                }

                // Reached only when neither the cache file nor the source file exists, so the
                // result is null.
                return bitmapDrawable;
        }
    }

    public BitmapLoader() {
        super(0);
    }
}
