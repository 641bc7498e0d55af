package app.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.a_2;
import com.google.android.exoplayer2.v1_2;
import com.google.android.exoplayer2.x0_2;

import download.DownloadCallback;
import download.FileDownloader;

import media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import storage.DownloadPaths;

import p7.m_2;

import t7.l_2;

import y6.f0_2;

/**
 * Builds a playlist from items and can prefer local files. After a playback error it switches to
 * internal URLs.
 */
public class VideoPlaylistPlayer implements DownloadCallback {

    private String downloadedPath;
    private Context context;
    private ArrayList<MediaItem> items;
    private PlayerView playerView;
    private k_2 player;
    private boolean playWhenReady;
    private int windowIndex;
    private long position;
    private boolean preferDownloaded;
    private a_2.a_3 dataSourceFactory;
    private m_2 mediaSourceFactory;
    /**
     * Cleared only by the error listener, which makes later initPlayer calls use internal URLs
     * instead of original ones.
     */
    private boolean useOriginalUrl = true;

    public VideoPlaylistPlayer(Context context, ArrayList<MediaItem> items, PlayerView playerView, boolean preferDownloaded) {
        this.context = context;
        this.items = items;
        this.playerView = playerView;
        this.preferDownloaded = preferDownloaded;
    }

    /**
     * Looks in the download directory for the last path segment of either URL, checking the
     * original URL first. As a side effect it sets downloadedPath, which initPlayer reads right
     * after a true result. A string without '/' is used whole.
     */
    private boolean isDownloaded(String path, String urlInternal) {
        int index = path.lastIndexOf("/");
        int indexInternal = urlInternal.lastIndexOf("/");
        String fileName = path.substring(index + 1, path.length());
        String fileNameInternal = urlInternal.substring(indexInternal + 1, urlInternal.length());
        String pathUrl = DownloadPaths.getDownloadDir(context) + "/" + fileName;
        String pathUrlInternal = DownloadPaths.getDownloadDir(context) + "/" + fileNameInternal;
        File file = new File(pathUrl);
        File fileInternal = new File(pathUrlInternal);
        if (file.exists()) {
            downloadedPath = pathUrl;
            return true;
        } else {
            if (fileInternal.exists()) {
                downloadedPath = pathUrlInternal;
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onComplete(boolean playVideo) {
        if (playVideo) {
            Log.e("SpTest", "isDownloaded");
        }

    }

    public k_2 getPlayer() {
        return player;
    }

    /**
     * Without a bundle, playback starts at startWindowIndex from position 0. With a bundle, the
     * saved window and position are used. playWhenReady is set true in both cases.
     */
    public void restoreState(Bundle savedInstanceState, int startWindowIndex, a_2.a_3 dataSourceFactory) {
        if (savedInstanceState == null) {
            windowIndex = 0;
            if (startWindowIndex != 0) {
                windowIndex = startWindowIndex;
            }
            position = 0L;
        } else {
            windowIndex = savedInstanceState.getInt("window");
            position = savedInstanceState.getLong("position");
        }
        playWhenReady = true;
        this.dataSourceFactory = dataSourceFactory;

    }

    public void initPlayer() {

        playerView.requestFocus();
        player = new k_2.b_2(context).e();
        player.F(new l_2(mediaSourceFactory));
        playerView.setPlayer(player);

        player.M(1);
        player.y(playWhenReady);

        ArrayList<String> fallbackUrls = new ArrayList<String>();

        // Each item adds exactly one source in list order, so window indices match item indices.
        for (int i = 0; i < items.size(); i++) {
            if (!preferDownloaded) {
                String path;
                if (useOriginalUrl) {
                    path = items.get(i).getUrl();
                } else {
                    path = items.get(i).getInternalUrl();
                }
                Log.d("TestUrl", "path url-->" + path);
                f0_2 mediaSource = new f0_2.b_2(dataSourceFactory)
                        .b(x0_2.d(path));

                player.c(mediaSource);
            } else {
                String path;
                // A local file is used when one exists. Otherwise the item's stream URL is used.
                if (isDownloaded(items.get(i).getUrl(), items.get(i).getInternalUrl())) {
                    path = downloadedPath;
                } else {
                    path = items.get(i).getStreamUrl();
                }
                Log.d("TestUrl", "path url 2-->" + path);
                f0_2 mediaSource = new f0_2.b_2(dataSourceFactory)
                        .b(x0_2.d(path));

                player.c(mediaSource);

                // Filled only on the preferDownloaded path, in item order, and handed to the
                // downloader.
                if (useOriginalUrl) {
                    fallbackUrls.add(i, items.get(i).getUrl());
                } else {
                    fallbackUrls.add(i, items.get(i).getInternalUrl());
                }

            }
        }

        if (fallbackUrls.size() > 0 && preferDownloaded) {
            FileDownloader fileDownloader = new FileDownloader(context, this::onComplete, fallbackUrls);
            fileDownloader.start();
        }

        boolean haveStartPosition = windowIndex != -1;
        if (haveStartPosition) {
            player.j(windowIndex, position);
        }
        player.e();


        player.B(new v1_2.d_2() {
            @Override
            public void R(j_2 mediaMetadata) {
                v1_2.d_2.super.R(mediaMetadata);
            }

            @Override
            public void c0(int playbackState, boolean playWhenReady) {
                v1_2.d_2.super.c0(playbackState, playWhenReady);
            }


            @Override
            public void O(int playbackState) {
                v1_2.d_2.super.O(playbackState);
                Log.d("TestPlayer", "Clicked state->" + playbackState);

            }

            @Override
            public void o(List cues) {
                v1_2.d_2.super.o(cues);
            }

            @Override
            public void g0() {
                v1_2.d_2.super.g0();

            }


            @Override
            public void J(PlaybackException error) {
                // Affects only sources built by a later initPlayer. The current playlist keeps the
                // sources it already has.
                useOriginalUrl = false;
                if (player != null) {
                    player.stop();
                    player.e();
                    player.y(playWhenReady);
                }

                v1_2.d_2.super.J(error);
                // Only codes 2001 and 2002 show a toast; every error is logged.
                if (error.n == 2001 || error.n == 2002) {

                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }

                Log.d("TestError", "error player-->" + error.getMessage());
            }


        });
    }


    /**
     * Saves window and position before the player is released. Clearing player afterwards makes
     * repeated calls do nothing.
     */
    public void release() {
        if (player != null) {
            saveState();
            playWhenReady = player.l();
            player.stop();
            player.a();
            player = null;
            mediaSourceFactory = null;
        }
    }


    /**
     * Does nothing when there is no player, so values set by restoreState are kept.
     */
    public void saveState() {
        if (player != null) {
            position = player.a0();
            windowIndex = player.v();
        }
    }
}
