/*
 * Fetches one exercise video into app storage unless it is already there, and reports progress and
 * the outcome through two callbacks. startDownload is the entry point. Offline, it reports
 * failure. Online, initToDownload either reports success at once for a local file or starts an
 * RxDownload mission through create. Each status, delivered on the main thread, updates the
 * progress callback. setActionText turns the terminal statuses into a result and disposes the
 * subscription held in the shared disposable field.
 */
package com.ralvodor.shefit.fragment.exercises.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ralvodor.shefit.fragment.exercises.callbacks.CircleProgresCallback;
import download.ConnectionChecker;
import com.ralvodor.shefit.fragment.workouts.downloader.Downloaded;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.NumberFormat;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

public class CustomDownloaderManager {
    private Context context;
    private String URL_MAIN = "";
    private String URL;
    private CircleProgresCallback circleProgresCallback;
    private Downloaded downloaded;
    private Disposable disposable;
    private String urlVideo;
    private String nameVideo;
    private double percent;
    private String percentS;
    private ConnectionChecker ch;

    public CustomDownloaderManager(Context context, Downloaded downloaded, String urlVideo, String nameVideo, CircleProgresCallback circleProgresCallback) {
        this.context = context;
        this.urlVideo = urlVideo;
        this.downloaded = downloaded;
        this.nameVideo = nameVideo;
        this.circleProgresCallback = circleProgresCallback;
        this.ch = new ConnectionChecker(context);
    }

    public void startDownload() {
        // Offline, the toast shows only when no local copy exists, but the spinner is hidden and
        // failure is reported in both cases.
        if (ch.isConnectingToInternet()) {
            initToDownload();
        } else {
            if (!existVideo(nameVideo)) {
                Toast.makeText(context, "Check Internet Connection !", Toast.LENGTH_LONG).show();
            }
            circleProgresCallback.activeProgress(false);
            downloaded.isSuccess(false);
        }
    }


    private void initToDownload() {
        Log.e("VideoDownload", "file name==>" + urlVideo);
        // A file already present counts as success with no network work; otherwise the spinner is
        // turned on before the download starts.
        if (existVideo(nameVideo)) {
            Log.e("VideoDownload", "VideoExist");
            circleProgresCallback.activeProgress(false);
            downloaded.isSuccess(true);
        } else {
            Log.e("VideoDownload", "Video<NOT>Exist");
            circleProgresCallback.activeProgress(true);
            create(urlVideo);
        }
    }

    private void create(final String fileName) {
        // URL keeps the full address for start and stop, which refer to the same mission by it.
        URL = URL_MAIN + fileName;
        disposable = RxDownload.INSTANCE
                .create(URL_MAIN + fileName, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {

                    setActionText(status, fileName);
                    // Sizes are narrowed from long to int for the progress view, and its maximum
                    // is reset on every status.
                    circleProgresCallback.maxSize((int) status.getTotalSize());
                    circleProgresCallback.progress((int) status.getDownloadSize());

                    // A total of zero, as before the size is known, yields 0 instead of a division
                    // by zero.
                    if (status.getTotalSize() == 0) {
                        percent = 0;
                    } else {
                        // Example: 250 of 1000 bytes gives 0.25, which the percent format renders
                        // as 25% in an English locale.
                        percent = (status.getDownloadSize() * 1.0) / (status.getTotalSize() * 1.0);
                    }
                    NumberFormat percentFormat = NumberFormat.getPercentInstance();
                    percentFormat.setMinimumFractionDigits(0);
                    percentS = percentFormat.format(percent);
                    circleProgresCallback.progressPercent(percentS);
                });
    }

    private void setActionText(Status status, String fileName) {
        // Only Failed and Succeed act: each hides the spinner, reports the result and disposes the
        // subscription so later statuses no longer reach the callbacks.
        if (status instanceof Normal) {
        } else if (status instanceof Suspend) {
        } else if (status instanceof Waiting) {
        } else if (status instanceof Downloading) {
        } else if (status instanceof Failed) {
            circleProgresCallback.activeProgress(false);
            downloaded.isSuccess(false);
            if (disposable != null) disposable.dispose();
        } else if (status instanceof Succeed) {
            Log.e("StartDownload","Success ==>"+URL_MAIN+fileName);
            circleProgresCallback.activeProgress(false);
            downloaded.isSuccess(true);
            if (disposable != null) disposable.dispose();
        }
    }

    private void start() {
        RxDownload.INSTANCE
                .start(URL)
                .subscribe();
    }

    private void stop() {
        RxDownload.INSTANCE
                .stop(URL)
                .subscribe();
    }


    private boolean existVideo(String nameVideo) {
        // The path is built from external storage, the package name and nameVideo, so the check
        // matches only a file with that exact name in that folder.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFitnessPro/" + nameVideo);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
