package com.ralvodor.shefit.fragment.workouts.downloader;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import download.ConnectionChecker;
import storage.DownloadPaths;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

/**
 * Downloads the given video URLs one at a time, skipping files already in the video cache dir, and
 * reports the overall result through Downloaded.
 */
public class DownloaderManager {

    private Context context;
    private ProgressDialog progressDialog;
    private ArrayList<String> listFiles;
    private ConnectionChecker ch;
    private int progress = 0;
    private Disposable disposable;
    private String URL_MAIN = "";
    private String URL;
    private Downloaded downloaded;



    public DownloaderManager(Context context, Downloaded downloaded, ArrayList<String> listFiles) {
        this.context = context;
        this.listFiles = listFiles;
        this.downloaded = downloaded;
        ch = new ConnectionChecker(context);
    }

    /**
     * With no connection only a toast is shown, and the Downloaded callback is never called.
     */
    public void startDownload() {
        if (ch.isConnectingToInternet()) {
            initToDownload();
        } else {
            Toast.makeText(context, "Check Internet Connection !", Toast.LENGTH_LONG).show();
        }
    }

    private void initDialogNew() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading video...");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(listFiles.size());
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (di, i) -> {
            stop();
            di.dismiss();
        });
        progressDialog.show();
    }

    /**
     * Replaces listFiles with only the names not yet cached, so the size checks below count only
     * pending downloads. If nothing is left, success is reported at once.
     */
    private void initToDownload() {
        listFiles = new ArrayList<>(getListToDownload(videoExistInFolder(context), listFiles));
        if (listFiles.size() > 0) {
            create(listFiles.get(0));
        } else {
            downloaded.isSuccess(true);
        }
    }

    /**
     * Keeps the URL so stop() can target it. The next file is requested only after this one
     * succeeds or fails, so downloads run one after another.
     */
    private void create(String url) {
        URL = URL_MAIN + url;
        disposable = RxDownload.INSTANCE.create(URL_MAIN + url,true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Status>() {  //Actions when rxdownload start/pause/resume/failed/success.
                            @Override
                            public void accept(Status status) throws Exception {
                                setActionText(status, url);
                            }
                        });
    }


    /**
     * Only terminal statuses move on. Failed and Succeed both advance position and start the next
     * file, and every other status is ignored.
     */
    private void setActionText(Status status, String url) {
        if (status instanceof Normal) {
        } else if (status instanceof Suspend) {
        } else if (status instanceof Waiting) {
        } else if (status instanceof Downloading) {
        } else if (status instanceof Failed) {
            Log.e("StartDownload", "FAILED URL " + URL_MAIN + url );
            disposable.dispose();
            position++;
            errors++;
            collectErrors(errors);
            if (position < listFiles.size()) {
                create(listFiles.get(position));
            }
        } else if (status instanceof Succeed) {
            Log.e("StartDownload", "Success ==>" + URL_MAIN + url);
            disposable.dispose();
            position++;
            progress++;
            onProgressUpdate(progress);
            if (position < listFiles.size()) {
                create(listFiles.get(position));
            }
        }
    }

    /**
     * Index in listFiles of the download in progress. It starts at 0, matching the first create()
     * call.
     */
    private int position;

    private void start() {
        RxDownload.INSTANCE.start(URL).subscribe();  //begin or continue download.
    }

    private void stop() {
        RxDownload.INSTANCE.stop(URL).subscribe();   //stop download.
    }

    /**
     * errors counts failed files, and events counts every finished file, failed or succeeded.
     */
    private int errors;
    private int events;


    private void onProgressUpdate(int progress) {
        collectAllEvent();
        if (progress == 100) {
            downloaded.isSuccess(true);
        }

    }

    /**
     * When every file has failed, the user is asked to check the connection and failure is
     * reported.
     */
    private void collectErrors(int errors) {
        collectAllEvent();
        if (errors == listFiles.size()) {
            Toast.makeText(context, "Please check the Internet connection !", Toast.LENGTH_LONG).show();
            downloaded.isSuccess(false);
        }
    }


    /**
     * Called once per finished file. When the count reaches listFiles.size(), the result is
     * reported: false if any file failed, true otherwise.
     */
    private void collectAllEvent() {
        events++;
        if (events == listFiles.size() && errors > 0) {
            Toast.makeText(context, "There is a problem, please, try again!", Toast.LENGTH_LONG).show();
            downloaded.isSuccess(false);
        } else if (events == listFiles.size() && errors == 0) {
            downloaded.isSuccess(true);        }
    }


    /**
     * Maps each .mp4 name in the video cache dir to itself. The map stays empty when the dir
     * cannot be listed, because listFiles() returns null.
     */
    public HashMap<String, String> videoExistInFolder(Context context) {
        HashMap<String, String> stringHashMap = new HashMap<>();
        String dir = String.valueOf(DownloadPaths.getDownloadDir(context));
        File file = new File(dir);
        File[] listFile = file.listFiles();
        if (listFile != null) {
            for (File fileVideo : listFile) {
                String fileName = fileVideo.getName();
                if (fileName.endsWith(".mp4")) {
                    Log.e("StartDownload", "fileName ==>" + fileName);
                    stringHashMap.put(fileName, fileName);
                }
            }
        }
        return stringHashMap;
    }

    /**
     * Keeps, in order, the URLs whose last path segment is not a key in the map. For example,
     * "a/b/x.mp4" is dropped when "x.mp4" is cached. A name without "/" is compared whole, since
     * lastIndexOf returns -1.
     */
    public ArrayList<String> getListToDownload(HashMap<String, String> stringHashMap, ArrayList<String> files) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            int index = files.get(i).lastIndexOf("/");
            String nameVideo = files.get(i).substring(index + 1, files.get(i).length());
            if (stringHashMap.containsKey(nameVideo)) {
                Log.e("StartDownload", "File Exist");
            } else {
                arrayList.add(files.get(i));
            }
        }
        return arrayList;
    }

}
