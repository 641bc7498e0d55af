package cache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * Passes every call through to the delegate; only put() first drops one stored key that the
 * comparator treats as equal.
 */
public class SortedBitmapCache implements image.cache.ImageCache {
    private final image.cache.ImageCache delegate;
    private final Comparator<String> keyComparator;

    public SortedBitmapCache(image.cache.ImageCache delegate, Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // drop the first stored key that the comparator treats as equal
        synchronized (delegate) {
            String foundKey = null;
            for (String existingKey : delegate.keys()) {
                if (keyComparator.compare(key, existingKey) == 0) {
                    foundKey = existingKey;
                    break;
                }
            }
            if (foundKey != null) {
                delegate.remove(foundKey);
            }
        }
        // The stored key is the new key, which may differ in text from the key that was dropped.
        return delegate.put(key, value);
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }
}
