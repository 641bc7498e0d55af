/*
 * Contract for a string-keyed bitmap cache: lookup, key listing, insertion and removal.
 */
package image.cache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface ImageCache {
    public Bitmap get(String key);

    public Collection<String> keys();

    public boolean put(String key, Bitmap bitmap);

    public Bitmap remove(String key);
}
