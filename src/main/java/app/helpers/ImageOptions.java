/*
 * Supplies the default image-loader display options and a loading listener that records the URI of
 * each image that has finished loading.
 */
package app.helpers;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageOptions {

    public static DisplayImageOptions defaultImageOptions() {
        // Images are cached both in memory and on disk, and EXIF orientation data is taken into
        // account when decoding.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    public static class ImageLoadListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so one record is shared by all listener instances and threads
         * for the life of the process.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Only loads that produced a bitmap are recorded, and a URI already in the list is
            // skipped.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

}
