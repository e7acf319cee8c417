package app.cache;

import android.graphics.Bitmap;

import app.dispatch.TypedHolder;
import app.image.DecodedImage;

import com.koushikdutta.async.util.LruCache;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public final class BitmapCache extends LruCache<String, CachedImage> {

    public TypedHolder store;

    public BitmapCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public final void entryRemoved(boolean evicted, String key, CachedImage oldValue, CachedImage newValue) {

        // Only evictions are parked in store. Explicit removals and replacements (evicted false)
        // are dropped. store must be set before the first eviction.
        if (evicted) {
            // evicted entries stay reachable through a soft reference
            final Reference put = (Reference) ((Hashtable) store.entries).put(key, new SoftReference<>(oldValue));
            if (put != null) {
                put.get();
            }
        }
    }

    @Override
    public final long sizeOf(String key, CachedImage value) {

        final Bitmap bitmap = value.bitmap;
        if (bitmap != null) {
            // Size in bytes is row stride times height. For example, 400 rows of 1600 bytes gives
            // 640000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            final DecodedImage info = value.info;
            // Without a bitmap, the decoded info's byte count is used, or 0 if there is no info,
            // so the entry costs nothing.
            return info != null ? info.byteCount : 0;
        }

    }
}
