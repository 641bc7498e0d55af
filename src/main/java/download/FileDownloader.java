package download;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import storage.DownloadPaths;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Waiting;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Succeed;

/**
 * Download helper
 */
public class FileDownloader {
    /**
     * Counters start at zero. They are compared against the size of the filtered list, not the
     * list passed in.
     */
    private int successCount = 0, failureCount, processedCount, currentIndex;
    private ArrayList<String> urls;
    private String baseUrl = "", currentUrl;
    private final DownloadCallback callback;
    private Disposable subscription;
    private final Context context;
    private final ConnectionChecker connectivityChecker;

    public FileDownloader(Context context, DownloadCallback listener, ArrayList<String> downloadUrls) {
        this.context = context;
        this.urls = downloadUrls;
        this.callback = listener;
        connectivityChecker = new ConnectionChecker(context);
    }

    /**
     * Calls the callback once all filtered URLs have a result: false if any of them failed, true
     * otherwise.
     */
    private void onItemProcessed() {
        processedCount++;
        if (processedCount == urls.size() && failureCount > 0) {
            Toast.makeText(context, "There is a problem, please, try again!", Toast.LENGTH_LONG).show();
            callback.onComplete(false);
        } else if (processedCount == urls.size() && failureCount == 0) {
            callback.onComplete(true);
        }
    }


    /**
     * When every URL has failed, this also shows a connection message and reports failure.
     */
    private void reportFailure(int failureCount) {
        onItemProcessed();
        if (failureCount == urls.size()) {
            Toast.makeText(context, "Please check the Internet connection !", Toast.LENGTH_LONG).show();
            callback.onComplete(false);
        }
    }


    private void downloadFile(String url) {
        // baseUrl starts empty, so the URL is used as given unless baseUrl is set.
        currentUrl = baseUrl + url;
        subscription = RxDownload.INSTANCE.create(baseUrl + url, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDownloadResult(url, result));
    }

    /**
     * Replaces urls with only the files not yet on disk. With nothing left to fetch, it reports
     * success at once.
     */
    private void startDownloads() {
        urls = new ArrayList<>(filterExisting(listExistingFiles(context), this.urls));
        if (urls.size() > 0) {
            downloadFile(urls.get(0));
        } else {
            callback.onComplete(true);
        }
    }

    private void onDownloadResult(String url, Status result) {
        handleResult(result, url);
    }

    private void reportSuccess(int successCount) {
        onItemProcessed();
        if (successCount == 100) {
            callback.onComplete(true);
        }
    }

    /**
     * Only a failure or a success moves to the next URL, so files download one at a time. The
     * index is raised before reporting, so it points at the next URL.
     */
    private void handleResult(Status result, String url) {
        if (result instanceof Normal || result instanceof Suspend || result instanceof Waiting || result instanceof Downloading) {
            // intermediate states need no handling
        } else if (result instanceof Failed) {
            Log.e("StartDownload", "FAILED URL " + baseUrl + url);
            subscription.dispose();
            currentIndex++;
            reportFailure(++failureCount);
            if (currentIndex < urls.size()) {
                downloadFile(urls.get(currentIndex));
            }
        } else if (result instanceof Succeed) {
            Log.e("StartDownload", "Success ==>" + baseUrl + url);
            subscription.dispose();
            currentIndex++;
            reportSuccess(++successCount);
            if (currentIndex < urls.size()) {
                downloadFile(urls.get(currentIndex));
            }
        }
    }

    /**
     * Filters out URLs from {@code urls} that already exist in {@code existingFiles}.
     *
     * @param existingFiles Map of existing file names.
     * @param urls          Original list of URLs.
     * @return Filtered list of URLs that do not exist in {@code existingFiles}.
     */
    public ArrayList<String> filterExisting(HashMap<String, String> existingFiles, ArrayList<String> urls) {
        ArrayList<String> filteredList = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String itemUrl = urls.get(i);
            // The file name is the text after the last "/". For example, "a/b/clip.mp4" gives
            // "clip.mp4", and a URL with no "/" is used whole.
            String itemFileName = itemUrl.substring(itemUrl.lastIndexOf("/") + 1, itemUrl.length());
            if (existingFiles.containsKey(itemFileName)) {
                Log.e("StartDownload", "File Exist");
            } else {
                filteredList.add(itemUrl);
            }
        }
        return filteredList;
    }

    public void start() {
        // When offline, only a message is shown and the callback is never called.
        if (connectivityChecker.isConnected()) {
            startDownloads();
        } else {
            Toast.makeText(context, "Check Internet Connection !", Toast.LENGTH_LONG).show();
        }
    }

    public HashMap<String, String> listExistingFiles(Context context) {
        HashMap<String, String> filesList = new HashMap<>();
        File directory = new File(String.valueOf(DownloadPaths.getDownloadDir(context)));
        // listFiles gives null for a missing or unreadable directory, and the result is then an
        // empty map. Only .mp4 names are kept, each as both key and value.
        File[] filesArray = directory.listFiles();
        if (filesArray != null) {
            for (File file : filesArray) {
                String fileName = file.getName();
                if (fileName.endsWith(".mp4")) {
                    Log.e("StartDownload", "fileName ==>" + fileName);
                    filesList.put(fileName, fileName);
                }
            }
        }
        return filesList;
    }

}
