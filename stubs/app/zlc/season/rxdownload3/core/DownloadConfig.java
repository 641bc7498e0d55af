package zlc.season.rxdownload3.core;

import java.io.File;

/**
 * Stand-in for RxDownload3 (see RxDownload): where the missions save their files, set once by
 * the app at start.
 */
public final class DownloadConfig {

    private static File defaultSavePath;

    private DownloadConfig() {
    }

    public static void setDefaultPath(File directory) {
        defaultSavePath = directory;
    }

    public static File getDefaultPath() {
        return defaultSavePath;
    }
}
