package zlc.season.rxdownload3.core;

/** Stand-in for RxDownload3 (see RxDownload): The file is complete in the save directory. */
public class Succeed extends Status {

    public Succeed(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}
