package zlc.season.rxdownload3.core;

/** Stand-in for RxDownload3 (see RxDownload): Stopped before the end; start() goes on. */
public class Suspend extends Status {

    public Suspend(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
