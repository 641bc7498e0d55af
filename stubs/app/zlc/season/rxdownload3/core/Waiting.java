package zlc.season.rxdownload3.core;

/** Stand-in for RxDownload3 (see RxDownload): Queued, about to connect. */
public class Waiting extends Status {

    public Waiting(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
