package zlc.season.rxdownload3.core;

/**
 * Stand-in for RxDownload3 (see RxDownload): a mission's state with its byte counts; the total
 * is 0 until the server has told it.
 */
public class Status {

    private final long downloadSize;
    private final long totalSize;

    public Status(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
