package storage;

import android.content.Context;

import app.helpers.AppConstants;

/**
 * Whether to offer keeping the exercise videos on the device: not chosen yet, and room for them.
 */
public class StorageChecker {

    private static final long REQUIRED_SPACE = 100L * 1024 * 1024;

    private final Context context;

    public StorageChecker(Context context) {
        this.context = context;
    }

    public boolean shouldShowDialog() {
        return !AppConstants.offlineMode && DownloadPaths.getDownloadDir(context).getUsableSpace() >= REQUIRED_SPACE;
    }
}
