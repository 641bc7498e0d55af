package zlc.season.rxdownload3.core;

/** Stand-in for RxDownload3 (see RxDownload): Ended without the file (no connection or an HTTP error). */
public class Failed extends Status {

    public Failed(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
