package download;

/**
 * The DownloadCallback handles the callback function for the success of downloading the media.
 */
public interface DownloadCallback {
    /**
     * Called when a download operation is completed.
     *
     * @param isSuccess true if the operation was successful, false otherwise.
     */
    void onComplete(boolean isSuccess);
}
