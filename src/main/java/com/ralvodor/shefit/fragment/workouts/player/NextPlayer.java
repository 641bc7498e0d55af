/*
 * Plays the exercise videos of a list as one ExoPlayer timeline, where window i is list item i and
 * the current window loops. The caller runs the constructor, then initPlayer to load saved state
 * and build the shared factories, then initializePlayer to create and prepare the player.
 * releasePlayer stores the window, position and play state before freeing the player, so a later
 * initializePlayer resumes there. startPreviewVideo seeks to the window after a given index. After
 * the first playback error, the player is rebuilt once from the alternative URL set.
 */
package com.ralvodor.shefit.fragment.workouts.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.fragment.workouts.model.ItemExercise;

import java.util.ArrayList;

public class NextPlayer {

    private SimpleExoPlayer player;
    /**
     * Window index to resume at, set by initPlayer and updateStartPosition and used by
     * initializePlayer's seek.
     */
    private int currentWindow;
    private long playbackPosition;
    private DataSource.Factory mediaDataSourceFactory;
    private Handler mainHandler;
    private BandwidthMeter bandwidthMeter;
    private DefaultTrackSelector trackSelector;
    private boolean shouldAutoPlay;
    /**
     * Play state from the saved bundle or the last released player; startPreviewVideo applies it
     * after each seek.
     */
    private boolean playWhenReady = true;

    /**
     * True while the default URLs are used; the error listener sets it to false, which switches
     * every source to the HD URLs.
     */
    private boolean validFormat = true;
    private Context context;
    private ArrayList<ItemExercise> list;
    private PlayerView playerView;

    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    private static final String KEY_PLAY_WHEN_READY = "play_when_ready";
    /**
     * When true, the low-quality URLs are played directly, without the proxy.
     */
    private boolean isBadInternet;

    public NextPlayer(Context context, ArrayList<ItemExercise> list, PlayerView playerView, boolean isBadInternet) {
        this.context = context;
        this.list = list;
        this.playerView = playerView;
        this.isBadInternet = isBadInternet;
    }

    /**
     * Must run before initializePlayer, which needs the bandwidth meter, the data source factory
     * and the handler created here. A bundle without the keys gives false, 0 and 0.
     */
    public void initPlayer(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0;
        } else {
            playWhenReady = savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY);
            currentWindow = savedInstanceState.getInt(KEY_WINDOW);
            playbackPosition = savedInstanceState.getLong(KEY_POSITION);
        }
        // Seeds the play state of the first player; releasePlayer overwrites it with the state of
        // the player it frees.
        shouldAutoPlay = playWhenReady;
        bandwidthMeter = new DefaultBandwidthMeter();
        mediaDataSourceFactory = new DefaultDataSourceFactory(
                context, Util.getUserAgent(context, null));
        mainHandler = new Handler();
    }

    public void initializePlayer() {
        playerView.requestFocus();
        TrackSelection.Factory adaptiveTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector =
                new DefaultTrackSelector(adaptiveTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        playerView.setPlayer(player);
        // Repeats only the current window, so the player never moves on to the next exercise by
        // itself; only startPreviewVideo's seek changes the window.
        player.setRepeatMode(ExoPlayer.REPEAT_MODE_ONE);
        player.setPlayWhenReady(shouldAutoPlay);

        // One source per list item, in list order, so a window index equals a list index.
        MediaSource[] sources = new MediaSource[list.size()];

        for (int i = 0; i < list.size(); i++) {
            if (isBadInternet) {
                sources[i] = buildMediaSource(Uri.parse(list.get(i).getNameVideoLowQ()));
            } else {
                String url;
                // Default URL first; after an error it is getNameVideoHD.
                if (validFormat) {
                    url = list.get(i).getNameVideo();
                } else {
                    url = list.get(i).getNameVideoHD();
                }
                sources[i] = buildMediaSource(Uri.parse(BaseApplication.getProxy(context).getProxyUrl(url)));
            }
        }

        // A single source is used as it is; otherwise the sources are joined into one timeline of
        // consecutive windows.
        MediaSource mediaSource = sources.length == 1 ? sources[0] : new ConcatenatingMediaSource(sources);
        // initPlayer sets currentWindow to 0 or a saved index, so the seek runs unless the value
        // equals C.INDEX_UNSET.
        boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(currentWindow, playbackPosition);
        }
        // resetPosition is false whenever a start position exists, so prepare keeps the seek made
        // just above.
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

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // releasePlayer saves the failing window and position first, so the rebuilt player
                // resumes there with the other URLs. Only one switch is made, and never for
                // low-quality URLs, which have no other set.
                if (isBadInternet || !validFormat) {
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
        // Runs on every build, including the rebuild after an error.
        setPlayersSize();
    }

    /**
     * Every source shares the one data source factory and main-thread handler, so initPlayer must
     * have run first; no event listener is attached.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(), mainHandler, null);
    }

    /**
     * The position is stored before stop and release, because the player cannot be read
     * afterwards. The null check makes a second call do nothing.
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

    private void updateStartPosition() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
        }
    }

    /**
     * Shows the exercise after the given one, from its default start. With 5 items, position 3
     * seeks to window 4, and position 4 does nothing because 5 < 5 is false.
     */
    public void startPreviewVideo(int position) {
        if (position + 1 < list.size()) {
            if (player != null) {
                player.seekTo(position + 1, C.TIME_UNSET);
                // Uses the stored play state, not the pause that stopPreviewVideo put on the
                // player.
                player.setPlayWhenReady(playWhenReady);
            }
        }
    }

    public void stopPreviewVideo() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void setPlayersSize() {
        FrameLayout.LayoutParams weatherParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        // Negative top and bottom margins of 180 and 200 px stretch the view past its frame
        // vertically; the parent must use FrameLayout.LayoutParams, or the cast throws.
        weatherParams.setMargins(0, -180, 0, -200);
        playerView.setLayoutParams(weatherParams);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
