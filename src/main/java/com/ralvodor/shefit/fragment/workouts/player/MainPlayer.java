/*
 * Builds and drives an ExoPlayer playlist of exercise videos, one window per ItemExercise, where
 * each window loops on its own. initPlayer must run first to set the start window, position, data
 * source factory and handler; initializePlayer then creates the player, picks a URL for each item
 * and prepares it. releasePlayer saves window and position so a later initializePlayer resumes
 * there. On a good connection every video goes through the application proxy; on a bad one a
 * cached file is played if found, otherwise the low-quality URL, and a DownloaderManager fetches
 * the chosen names and reports back through isSuccess.
 */
package com.ralvodor.shefit.fragment.workouts.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.fragment.workouts.downloader.Downloaded;
import com.ralvodor.shefit.fragment.workouts.downloader.DownloaderManager;
import com.ralvodor.shefit.fragment.workouts.model.ItemExercise;
import com.ralvodor.shefit.fragment.workouts.streaming.Utils;

import java.io.File;
import java.util.ArrayList;

public class MainPlayer implements Downloaded {

    private Context context;
    private ArrayList<ItemExercise> list;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    private boolean shouldAutoPlay;
    private BandwidthMeter bandwidthMeter;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    /**
     * Millisecond offset inside currentWindow where playback starts or resumes.
     */
    private long playbackPosition;
    /**
     * Window to start from; seekToPrev and seekToNext step it, and updateStartPosition refreshes
     * it from the player.
     */
    private int currentWindow;
    private static final String KEY_POSITION = "position";
    private static final String KEY_WINDOW = "window";
    private boolean isBadInternet;
    /**
     * Written by checkIfFileExists and read right after it returns true; otherwise it may still
     * hold an earlier item's path.
     */
    private String pathExistingVideo;


    /**
     * Only stores its arguments; initPlayer must be called before initializePlayer, or the data
     * source factory and handler are still null.
     */
    public MainPlayer(Context context, ArrayList<ItemExercise> list, PlayerView playerView, boolean isBadInternet) {
        this.context = context;
        this.list = list;
        this.playerView = playerView;
        this.isBadInternet = isBadInternet;

    }

    /**
     * Created in initPlayer on the calling thread's looper and handed to every
     * ExtractorMediaSource.
     */
    private Handler mainHandler;

    /**
     * Without saved state, starts at window currentWindowOfset from position 0, so an offset of 3
     * opens on the fourth exercise; with saved state, restores the values stored under KEY_WINDOW
     * and KEY_POSITION.
     */
    public void initPlayer(Bundle savedInstanceState, int currentWindowOfset) {
        if (savedInstanceState == null) {
            currentWindow = 0;
            if (currentWindowOfset != 0) {
                currentWindow = currentWindowOfset;
            }
            playbackPosition = 0L;
        } else {
            currentWindow = savedInstanceState.getInt(KEY_WINDOW);
            playbackPosition = savedInstanceState.getLong(KEY_POSITION);
        }

        // Reset to true on every init; releasePlayer later overwrites it with the player's own
        // play-when-ready flag.
        shouldAutoPlay = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        mediaDataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, null));
        mainHandler = new Handler();
    }

    public void initializePlayer() {
        playerView.requestFocus();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        player.addAnalyticsListener(new EventLogger(trackSelector));
        playerView.setPlayer(player);
        // Repeats the current video instead of advancing, so moving between exercises needs
        // seekToPrev, seekToNext or the view's controls.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setPlayWhenReady(shouldAutoPlay);
        String fileName;
        // One source per item, so array index i equals the window index that seekTo uses.
        MediaSource[] mediaSources = new MediaSource[list.size()];
        ArrayList<String> files = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            if (!isBadInternet) {
                if (validFormat) {
                    fileName = list.get(i).getNameVideo();
                } else {
                    fileName = list.get(i).getNameVideoHD();
                }
                // Good-connection path: the chosen name is replaced by the URL the application
                // proxy serves it under.
                fileName = BaseApplication.getProxy(context).getProxyUrl(fileName);
                mediaSources[i] = buildMediaSource(Uri.parse(fileName));

            } else {
                // Play the cached copy if present, otherwise stream the low quality video while downloading
                fileName = checkIfFileExists(list.get(i).getNameVideo(), list.get(i).getNameVideoHD()) ? pathExistingVideo : list.get(i).getNameVideoLowQ();
                mediaSources[i] = buildMediaSource(Uri.parse(fileName));
                // Download names follow the same validFormat choice as the good-connection path;
                // add(i, ...) works because exactly one entry is appended per iteration.
                if (validFormat) {
                    files.add(i, list.get(i).getNameVideo());
                } else {
                    files.add(i, list.get(i).getNameVideoHD());
                }
            }
        }

        // Entries are only added on a bad connection; because initializePlayer runs again after a
        // playback error, a new download of the HD names starts then.
        if (files.size() > 0 && isBadInternet) {
            DownloaderManager downloader = new DownloaderManager(context, this::isSuccess, files);
            downloader.startDownload();
        }


        // A lone source is used as is; two or more are concatenated so each becomes a separate
        // window.
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                : new ConcatenatingMediaSource(mediaSources);

        // With a known window, seek before prepare and pass resetPosition false so prepare keeps
        // that seek instead of jumping to the default position.
        boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(currentWindow, playbackPosition);
        }
        player.prepare(mediaSource, !haveStartPosition, false);
        player.addListener(new Player.EventListener() {

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            // On the first playback error, switch to the HD names and rebuild. releasePlayer saves the
            // window and position first, so the new player resumes there.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Once the HD names are in use, further errors are ignored here and no rebuild
                // happens.
                if (!validFormat) {
                    return;
                }
                validFormat = false;
                releasePlayer();
                initializePlayer();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {
            }
        });
    }

    /**
     * True selects the getNameVideo names, false the getNameVideoHD ones; it starts true and is
     * only ever cleared.
     */
    private boolean validFormat = true;
    /**
     * Takes the text after the last slash of each name, so ".../a/b.mp4" maps to "<cache
     * dir>/b.mp4", and checks the plain file before the HD one; a name with no slash is used
     * whole.
     */
    private boolean checkIfFileExists(String nameVideo, String nameVideoHD) {
        int index = nameVideo.lastIndexOf("/");
        int indexHD = nameVideoHD.lastIndexOf("/");
        String fileName = nameVideo.substring(index + 1, nameVideo.length());
        String fileNameHD = nameVideoHD.substring(indexHD + 1, nameVideoHD.length());
        String pathFile = Utils.getVideoCacheDir(context) + "/" + fileName;
        String pathFileHD = Utils.getVideoCacheDir(context) + "/" + fileNameHD;
        File fileSD = new File(pathFile);
        File fileHD = new File(pathFileHD);

        if (fileSD.exists()) {
            pathExistingVideo = pathFile;
        } else if (fileHD.exists()) {
            pathExistingVideo = pathFileHD;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Progressive, non-adaptive source read through the shared data source factory; the handler is
     * passed with a null event listener.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource(uri, mediaDataSourceFactory,
                new DefaultExtractorsFactory(), mainHandler, null);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Steps from the locally tracked currentWindow, not the player's index, and does nothing at
     * window 0; C.TIME_UNSET starts the target window at its default position.
     */
    public void seekToPrev() {
        Log.e("seekTo", "prev");
        if (currentWindow - 1 >= 0) {
            --currentWindow;
            player.seekTo(currentWindow, C.TIME_UNSET);
        }

    }

    /**
     * Stops at the last window, so with 5 items currentWindow never passes 4.
     */
    public void seekToNext() {
        Log.e("seekTo", "next");
        if (currentWindow + 1 < list.size()) {
            ++currentWindow;
            player.seekTo(currentWindow, C.TIME_UNSET);
        }

    }

    /**
     * Saves window, position and play-when-ready before releasing so the next initializePlayer
     * restores them; a second call does nothing because player is then null.
     */
    public void releasePlayer() {
        if (player != null) {
            updateStartPosition();
            shouldAutoPlay = player.getPlayWhenReady();
            player.stop();
            player.release();
            player = null;
            trackSelector = null;
        }
    }


    /**
     * No-op when no player exists, which keeps the values restored in initPlayer.
     */
    public void updateStartPosition() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
        }
    }


    @Override
    public void isSuccess(boolean isSuccess) {
        if (isSuccess) {
            Log.e("SpTest", "isDownloaded");
        }
    }
}
