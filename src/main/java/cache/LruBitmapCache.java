/*
 * Caches bitmaps under string keys within a byte budget. Entries live in an access-ordered
 * LinkedHashMap, and size holds the summed row-bytes-times-height of the stored bitmaps. After
 * each put, the least recently used entries are evicted until the total is within maxSize. Map and
 * size are read and changed under the instance lock.
 */
package cache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruBitmapCache implements image.cache.ImageCache {
    /**
     * Running total in bytes of all stored bitmaps, kept current by put, remove and eviction.
     */
    private int size;
    /**
     * Byte budget, in the same unit that sizeOf2 returns.
     */
    private final int maxSize;

    private final LinkedHashMap<String, Bitmap> map;

    public LruBitmapCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // Access order true: each get or put moves the key to the end, so iteration starts at the
        // least recently used entry.
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }
    private int sizeOf2(String key, Bitmap value) {
        // Bytes held by the pixel rows, e.g. 400 row bytes × 300 rows = 120000.
        int result = value.getRowBytes() * value.getHeight();
        return result;
    }
    private void trimToSize(int maxSize) {
        while (true) {
            String key;
            Bitmap value;
            synchronized (this) {
                // A negative total, or a non-zero total with no entries left, means sizes were
                // added and removed unevenly.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }
                if (size <= maxSize || map.isEmpty()) {
                    break;
                }
                // The first entry in access order is the least recently used one.
                Map.Entry<String, Bitmap> toEvict = map.entrySet().iterator().next();
                if(toEvict!=null) {
                    key = toEvict.getKey();
                    value = toEvict.getValue();
                    map.remove(key);
                    size -= sizeOf2(key, value);
                }else {
                    break;
                }
            }
        }
    }

    @Override
    public final Bitmap get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
            return map.get(key);
        }
    }

    @Override
    public Collection<String> keys() {
        synchronized (this) {
            // Returns a copy, so callers can iterate it while other threads change the map.
            return new HashSet<>(map.keySet());
        }
    }

    @Override
    public final boolean put(String key, Bitmap value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        synchronized (this) {
            // Adding first and then subtracting any replaced bitmap changes the total by only the
            // difference when a key is overwritten.
            size += sizeOf2(key, value);
           Bitmap previous = map.put(key, value);
            if (previous != null) {
                // The previous value was overwritten.
                size -= sizeOf2(key, previous);
            }
        }

        // Runs outside the lock and may evict the bitmap just added; put() always returns true.
        trimToSize(maxSize);
        return true;
    }

    @Override
    public final Bitmap remove(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
            Bitmap previous = map.remove(key);
            if (previous != null) {
                size -= sizeOf2(key, previous);
            }
            return previous;
        }

    }

    @Override
    public synchronized final String toString() {
        return String.format("LruCache[maxSize=%d]",
                maxSize);
    }
}
