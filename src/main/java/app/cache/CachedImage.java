/*
 * Holds one loaded image, as a bitmap or a GIF decoder, with its cache key, dimensions, creation
 * time and result fields such as source and exception.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.gif.GifDecoder;

import java.util.Hashtable;

public final class CachedImage {
    public final long createdAt;

    public GifDecoder info;
    public long elapsed;
    public final Point dimensions;
    public final Bitmap bitmap;
    public final String key;
    public ResponseServedFrom servedFrom;
    public Exception exception;

    public CachedImage(String url, String localPath, Bitmap bitmap, Point dimensions) {

        // Wall-clock milliseconds, taken once at construction.
        this.createdAt = System.currentTimeMillis();
        new Hashtable<>();
        this.dimensions = dimensions;
        this.bitmap = bitmap;
        this.key = url;
    }
}
