package zlc.season.rxdownload3.core;

/** Stand-in for RxDownload3 (see RxDownload): Receiving bytes. */
public class Downloading extends Status {

    public Downloading(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
