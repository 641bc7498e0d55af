package cache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * Passes every call through to the delegate; only c() first drops one stored key that the
 * comparator treats as equal.
 */
public class SortedBitmapCache implements vd.a_2 {
    private final vd.a_2 delegate;
    private final Comparator<String> keyComparator;

    public SortedBitmapCache(vd.a_2 delegate, Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public Bitmap a(String key) {
        return delegate.a(key);
    }

    @Override
    public Collection<String> b() {
        return delegate.b();
    }

    @Override
    public boolean c(String key, Bitmap value) {
        // drop the first stored key that the comparator treats as equal
        synchronized (delegate) {
            String foundKey = null;
            for (String existingKey : delegate.b()) {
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
        return delegate.c(key, value);
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }
}
