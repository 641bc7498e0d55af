package storage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

import app.helpers.AppConstants;
import app.model.Exercise;
import download.DownloadCallback;
import download.FileDownloader;
import io.realm.Realm;

/**
 * Offers to keep every exercise video on the device. On yes the players prefer the downloaded
 * files from then on, and the videos not yet kept are downloaded; the listener hears the result.
 */
public class DownloadDialog {

    private final Context context;
    private final Activity activity;
    private final DownloadCallback listener;

    public DownloadDialog(Context context, Activity activity, DownloadCallback listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage("Download the exercise videos to watch them offline?")
                .setPositiveButton("Download", (dialog, which) -> download())
                .setNegativeButton("Not now", null)
                .show();
    }

    private void download() {
        AppConstants.offlineMode = true;
        ArrayList<String> urls = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Exercise exercise : realm.where(Exercise.class).findAll()) {
                urls.add(exercise.getVideoUrl());
            }
        }
        new FileDownloader(context, listener, urls).start();
    }
}
