/*
 * Holds images by string key in an LRU bounded by summed byte size, and moves entries evicted for
 * space into a soft-reference table.
 */
package app.cache;

import android.graphics.Bitmap;

import com.koushikdutta.async.util.LruCache;
import com.koushikdutta.ion.bitmap.SoftReferenceHashtable;
import com.koushikdutta.ion.gif.GifDecoder;

public final class BitmapCache extends LruCache<String, CachedImage> {

    /**
     * Must be assigned before any eviction can happen, because entryRemoved writes evicted entries
     * into it.
     */
    public SoftReferenceHashtable<String, CachedImage> store;

    public BitmapCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public final void entryRemoved(boolean evicted, String key, CachedImage oldValue, CachedImage newValue) {

        if (evicted) {
            // evicted entries stay reachable through a soft reference
            store.put(key, oldValue);
        }
    }

    @Override
    public final long sizeOf(String key, CachedImage value) {

        final Bitmap bitmap = value.bitmap;
        if (bitmap != null) {
            // A bitmap weighs its pixel buffer size, e.g. 400 row bytes times 300 rows gives
            // 120000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            final GifDecoder info = value.info;
            // GIF entries weigh their encoded data length, and an entry with neither a bitmap nor
            // a decoder counts as zero.
            return info != null ? info.getGifDataLength() : 0;
        }

    }
}
