package storage;

import android.content.Context;

import java.io.File;

/**
 * The one directory where exercise videos are downloaded for offline use: each video is kept
 * there under the last path segment of its URL.
 */
public final class DownloadPaths {

    private DownloadPaths() {
    }

    public static File getDownloadDir(Context context) {
        File dir = new File(context.getFilesDir(), "videos");
        dir.mkdirs();
        return dir;
    }
}
