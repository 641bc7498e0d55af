/*
 * Plays a list of media items in one looping ExoPlayer, choosing for each item either a network
 * URL or, when downloads are preferred, a local copy found in the download directory, and in that
 * case also starting a FileDownloader for the items' URLs. restoreState, or its alias setup, must
 * run before initPlayer, since it sets the data source factory and the start window and position.
 * On the first playback error the listener switches useOriginalUrl off, releases the player and
 * builds it again, relying on release to save the current window, position and play state. The
 * download callback only logs when told to play.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.Player;

import download.DownloadCallback;
import download.FileDownloader;

import media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import storage.DownloadPaths;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import com.google.android.exoplayer2.util.EventLogger;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class VideoPlaylistPlayer implements DownloadCallback {

    /**
     * Set as a side effect of isDownloaded and read right after it returns true.
     */
    private String downloadedPath;
    private Context context;
    private ArrayList<MediaItem> items;
    private PlayerView playerView;
    private ExoPlayer player;
    private boolean playWhenReady;
    private int windowIndex;
    private long position;
    private boolean preferDownloaded;
    private DataSource.Factory dataSourceFactory;
    private MappingTrackSelector mediaSourceFactory;
    /**
     * Picks main or internal URLs; the first error clears it, and it is never set back here.
     */
    private boolean useOriginalUrl = true;

    public VideoPlaylistPlayer(Context context, ArrayList<MediaItem> items, PlayerView playerView, boolean preferDownloaded) {
        this.context = context;
        this.items = items;
        this.playerView = playerView;
        this.preferDownloaded = preferDownloaded;
    }

    /**
     * Looks in the download directory for a file named after the last path segment of each URL,
     * checking the main URL first: .../videos/a.mp4 maps to <downloadDir>/a.mp4. A URL without a
     * slash is used whole, since lastIndexOf returns -1.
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
        // Only logs; the playlist is not changed.
        if (playVideo) {
            Log.e("SpTest", "isDownloaded");
        }

    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void restoreState(Bundle savedInstanceState, int startWindowIndex, DataSource.Factory dataSourceFactory) {
        if (savedInstanceState == null) {
            // Without saved state the caller's start index is used; saved state overrides it.
            windowIndex = 0;
            if (startWindowIndex != 0) {
                windowIndex = startWindowIndex;
            }
            position = 0L;
        } else {
            windowIndex = savedInstanceState.getInt("window");
            position = savedInstanceState.getLong("position");
        }
        // Playback always starts playing after a restore, whatever state was saved.
        playWhenReady = true;
        this.dataSourceFactory = dataSourceFactory;

    }

    public void initPlayer() {

        playerView.requestFocus();
        // Builds a fresh player on each call; the error listener depends on release having nulled
        // the old one first.
        player = new ExoPlayer.Builder(context).build();
        // Attaches ExoPlayer's EventLogger so player events are written to the log.
        player.addAnalyticsListener(new EventLogger(mediaSourceFactory));
        playerView.setPlayer(player);

        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setPlayWhenReady(playWhenReady);

        ArrayList<String> fallbackUrls = new ArrayList<String>();

        for (int i = 0; i < items.size(); i++) {
            // When downloads are not preferred, the item streams straight from the main or
            // internal URL.
            if (!preferDownloaded) {
                String path;
                if (useOriginalUrl) {
                    path = items.get(i).getUrl();
                } else {
                    path = items.get(i).getInternalUrl();
                }
                Log.d("TestUrl", "path url-->" + path);
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(path));

                player.addMediaSource(mediaSource);
            } else {
                String path;
                // A local copy takes precedence; otherwise the item streams from its stream URL.
                if (isDownloaded(items.get(i).getUrl(), items.get(i).getInternalUrl())) {
                    path = downloadedPath;
                } else {
                    path = items.get(i).getStreamUrl();
                }
                Log.d("TestUrl", "path url 2-->" + path);
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(path));

                player.addMediaSource(mediaSource);

                if (useOriginalUrl) {
                    // Every item takes this branch when preferDownloaded is set, so i always
                    // equals the list's size here; add(i, ...) therefore appends, and index i
                    // matches item i.
                    fallbackUrls.add(i, items.get(i).getUrl());
                } else {
                    fallbackUrls.add(i, items.get(i).getInternalUrl());
                }

            }
        }

        // The downloader starts only when downloads are preferred and there is at least one item;
        // it gets main or internal URLs according to the same flag that the error retry flips.
        if (fallbackUrls.size() > 0 && preferDownloaded) {
            FileDownloader fileDownloader = new FileDownloader(context, this::onComplete, fallbackUrls);
            fileDownloader.start();
        }

        boolean haveStartPosition = windowIndex != -1;
        // Seeks before prepare so the first load starts at the restored item and offset; -1 skips
        // the seek.
        if (haveStartPosition) {
            player.seekTo(windowIndex, position);
        }
        player.prepare();


        player.addListener(new Player.Listener() {
            @Override
            public void onDeviceInfoChanged(DeviceInfo mediaMetadata) {
                Player.Listener.super.onDeviceInfoChanged(mediaMetadata);
            }

            @Override
            public void onDeviceVolumeChanged(int playbackState, boolean playWhenReady) {
                Player.Listener.super.onDeviceVolumeChanged(playbackState, playWhenReady);
            }


            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
                Log.d("TestPlayer", "Clicked state->" + playbackState);

            }

            @Override
            public void onCues(List cues) {
                Player.Listener.super.onCues(cues);
            }

            @Override
            public void onRenderedFirstFrame() {
                Player.Listener.super.onRenderedFirstFrame();

            }


            @Override
            public void onPlayerError(PlaybackException error) {
                // Rebuilds the playlist once with internal URLs at the saved window and position.
                // Errors after that switch are not retried.
                if (useOriginalUrl && player != null) {
                    // Clearing the flag before initPlayer is what makes the rebuilt playlist use
                    // internal URLs, or, with downloads preferred, makes the downloader use them.
                    useOriginalUrl = false;
                    // release saves the current window and position and nulls the player, so
                    // initPlayer starts a new one with a new listener in its place.
                    release();
                    initPlayer();
                }

                Player.Listener.super.onPlayerError(error);
                // Only the network connection failure and timeout show a toast; every error is logged.
                if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED || error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {

                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }

                Log.d("TestError", "error player-->" + error.getMessage());
            }


        });
    }


    public void release() {
        if (player != null) {
            saveState();
            // Remembers play or pause so the next initPlayer restores it; saveState itself stores
            // only window and position.
            playWhenReady = player.getPlayWhenReady();
            player.stop();
            player.release();
            player = null;
            mediaSourceFactory = null;
        }
    }


    /** The guided workout's names for restoreState, initPlayer and release. */
    public void setup(Bundle savedInstanceState, int startWindowIndex, DataSource.Factory dataSourceFactory) {
        restoreState(savedInstanceState, startWindowIndex, dataSourceFactory);
    }

    /**
     * setup must have run first so that the data source factory is set.
     */
    public void initializePlayer() {
        initPlayer();
    }

    public void releasePlayer() {
        release();
    }

    public void saveState() {
        // Reads only from a live player; otherwise the stored values stay as they were.
        if (player != null) {
            position = player.getCurrentPosition();
            windowIndex = player.getCurrentMediaItemIndex();
        }
    }
}
