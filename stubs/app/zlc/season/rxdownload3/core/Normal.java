package zlc.season.rxdownload3.core;

/** Stand-in for RxDownload3 (see RxDownload): Not started yet. */
public class Normal extends Status {

    public Normal(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
