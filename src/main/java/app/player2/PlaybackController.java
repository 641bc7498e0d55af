/*
 * Builds and drives an ExoPlayer that plays a list of DayItem media in a PlayerView, muted and
 * repeating the current item, streaming each URL or using a copy already in the download
 * directory. The caller hands over items and view with setItems and the start point and data
 * source factory with restoreState, then calls initializePlayer. releasePlayer and savePosition
 * keep windowIndex and positionMs, so a later initializePlayer resumes where playback stopped.
 * playNext, playPrevious and seekToItem move between items from the stored windowIndex. When local
 * copies are preferred it also starts a FileDownloader and serves as its DownloadCallback.
 */
package app.player2;

import com.google.android.exoplayer2.C;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import callbacks.PlaybackCallbacks;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

import download.DownloadCallback;
import download.FileDownloader;

import com.google.android.exoplayer2.text.CueGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.DayItem;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import storage.DownloadPaths;

import com.google.android.exoplayer2.util.EventLogger;

import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class PlaybackController implements DownloadCallback {

    private Context context;
    private ArrayList<DayItem> mediaItems;
    private PlayerView playerView;
    private ExoPlayer player;
    private MappingTrackSelector mediaSource;
    /**
     * Set to true by restoreState and copied back from the player on release, so a paused player
     * stays paused after being rebuilt.
     */
    private boolean playWhenReady;
    /**
     * Index of the item to start from or move from; initializePlayer seeks only when it is not -1.
     */
    private int windowIndex;
    private long positionMs;
    /**
     * Written by findLocalCopy as a side effect and read right after that call in
     * initializePlayer, so it holds the last copy found.
     */
    private String localPath;
    /**
     * preferLocal is fixed at construction; playable is reset to true on each initializePlayer and
     * guards the retry in onPlayerError.
     */
    private boolean preferLocal, playable = true;
    private com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;
    private PlaybackCallbacks listener;

    public int getWindowIndex() {
        return windowIndex;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public PlaybackController(Context context, boolean preferLocal, PlaybackCallbacks listener) {
        this.context = context;
        this.preferLocal = preferLocal;
        this.listener = listener;
    }

    /**
     * Takes the text after the last slash as the file name, so a/b/clip.mp4 is looked up as
     * clip.mp4 in the download directory; with no slash, lastIndexOf gives -1 and the whole string
     * is used. Returns true and sets localPath only when that file exists.
     */
    private boolean findLocalCopy(String itemUrl) {
        String lastPart = itemUrl.substring(itemUrl.lastIndexOf("/") + 1);
        String downloadPath = DownloadPaths.getDownloadDir(context) + "/" + lastPart;
        File localItem = new File(downloadPath);
        if (localItem.exists()) {
            localPath = downloadPath;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onComplete(boolean isDownloaded) {
        if (isDownloaded) {
            Log.e("SpTest", "isDownloaded");
        }
    }

    /**
     * Reads the keys window and position from the bundle, or starts at startIndex from 0 ms when
     * there is none; it must run before initializePlayer, which uses the factory for every media
     * source.
     */
    public void restoreState(Bundle savedInstanceState, int startIndex, com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory) {
        if (savedInstanceState == null) {
            windowIndex = startIndex;
            positionMs = 0L;
        } else {
            windowIndex = savedInstanceState.getInt("window");
            positionMs = savedInstanceState.getLong("position");
        }
        playWhenReady = true;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Reads playerView, mediaItems and dataSourceFactory, so setItems and restoreState must come
     * first; each call builds a new ExoPlayer and assigns it to player.
     */
    public void initializePlayer() {
        playerView.requestFocus();
        player = new ExoPlayer.Builder(context).build();
        playable = true;
        player.addAnalyticsListener(new EventLogger(mediaSource));
        playerView.setPlayer(player);
        // REPEAT_MODE_ONE replays the current item endlessly, so the player never moves on by
        // itself; only playNext, playPrevious and seekToItem change items.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setPlayWhenReady(playWhenReady);
        ArrayList<String> missing = new ArrayList<>();
        // Sources are added in list order, so player item index i matches mediaItems index i,
        // which the seek calls rely on.
        for (int i = 0; i < mediaItems.size(); i++) {
            ProgressiveMediaSource fEvent;

            if (!preferLocal) {
                String url = mediaItems.get(i).getMedia().getUrl();
                fEvent = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url));
                player.addMediaSource(fEvent);

            } else {
                // The local file path replaces the URL when findLocalCopy finds one; otherwise the
                // remote URL is streamed.
                String url = findLocalCopy(mediaItems.get(i).getMedia().getUrl()) ? localPath : mediaItems.get(i).getMedia().getUrl();
                fEvent = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url));
                player.addMediaSource(fEvent);
                missing.add(i, mediaItems.get(i).getMedia().getUrl());
            }
        }
        //only download if local prefered
        if (missing.size() > 0 && preferLocal) {
            FileDownloader downloader = new FileDownloader(context, this, missing);
            downloader.start();
        }
        // The seek comes before prepare so loading starts at the saved item and position instead
        // of the first item at 0 ms.
        boolean haveStartPosition = windowIndex != -1;
        if (haveStartPosition) {
            player.seekTo(windowIndex, positionMs);
        }

        player.prepare();
        // Volume 0 mutes the audio for every item.
        player.setVolume(0f);

        // Every override forwards its arguments unchanged to the default; only onPlayerError and
        // onPlaybackStateChanged add their own steps.
        player.addListener(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int repeatMode) {
                Player.Listener.super.onPlaybackSuppressionReasonChanged(repeatMode);

            }

            @Override
            public void onLoadingChanged(boolean shuffleModeEnabled) {
                Player.Listener.super.onLoadingChanged(shuffleModeEnabled);

            }

            @Override
            public void onPositionDiscontinuity(int state) {
                Player.Listener.super.onPositionDiscontinuity(state);

            }

            @Override
            public void onTracksChanged(Tracks parameters) {
                Player.Listener.super.onTracksChanged(parameters);

            }

            @Override
            public void onIsLoadingChanged(boolean isPlaying) {
                Player.Listener.super.onIsLoadingChanged(isPlaying);

            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // playable is set back to true when the player reaches STATE_READY, so a source
                // that keeps failing is re-prepared only once.
                if (playable) {
                    playable = false;
                    // stop moves the player to idle while keeping its playlist, and prepare loads
                    // it again, retrying from the current item.
                    player.stop();
                    player.prepare();
                    player.setPlayWhenReady(playWhenReady);
                }
                Player.Listener.super.onPlayerError(error);
                // Only the network connection failure and timeout show a toast; every error is logged below.
                switch (error.errorCode) {
                    case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED:
                    case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT:
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();

                }

                Log.d("TestError", "error player-->" + error.getMessage());
            }

            @Override
            public void onAvailableCommandsChanged(Player.Commands events) {
                Player.Listener.super.onAvailableCommandsChanged(events);

            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.Listener.super.onTimelineChanged(timeline, reason);

            }

            @Override
            public void onVolumeChanged(float volume) {
                Player.Listener.super.onVolumeChanged(volume);

            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
                Log.d("TestPlayer", "Clicked state->" + playbackState);
                if (playbackState == Player.STATE_READY) {
                    playable = true;
                }

            }

            @Override
            public void onDeviceInfoChanged(DeviceInfo metadata) {
                Player.Listener.super.onDeviceInfoChanged(metadata);

            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                Player.Listener.super.onMediaMetadataChanged(mediaMetadata);

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean playWhenReady) {
                Player.Listener.super.onShuffleModeEnabledChanged(playWhenReady);

            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                Player.Listener.super.onEvents(player, events);

            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean shuffleModeEnabled) {
                Player.Listener.super.onSkipSilenceEnabledChanged(shuffleModeEnabled);

            }

            @Override
            public void onDeviceVolumeChanged(int windowIndex, boolean isPlaying) {
                Player.Listener.super.onDeviceVolumeChanged(windowIndex, isPlaying);

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);

            }

            @Override
            public void onRenderedFirstFrame() {
                Player.Listener.super.onRenderedFirstFrame();

            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                Player.Listener.super.onVideoSizeChanged(videoSize);

            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                Player.Listener.super.onMediaItemTransition(mediaItem, reason);

            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);


            }

            @Override
            public void onSurfaceSizeChanged(int repeatMode, int playbackState) {
                Player.Listener.super.onSurfaceSizeChanged(repeatMode, playbackState);

            }

            @Override
            public void onRepeatModeChanged(int playbackSuppressionReason) {
                Player.Listener.super.onRepeatModeChanged(playbackSuppressionReason);

            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {
                Player.Listener.super.onPlayerErrorChanged(error);

            }

            @Override
            public void onCues(List cues) {
                Player.Listener.super.onCues(cues);

            }

            @Override
            public void onIsPlayingChanged(boolean isLoading) {
                Player.Listener.super.onIsPlayingChanged(isLoading);

            }

            @Override
            public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
                Player.Listener.super.onMetadata(metadata);

            }

            @Override
            public void onCues(CueGroup cueGroup) {
                Player.Listener.super.onCues(cueGroup);

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Player.Listener.super.onPlaybackParametersChanged(playbackParameters);


            }
        });
    }


    public void releasePlayer() {
        if (player != null) {
            savePosition();
            // Saved before release so the next initializePlayer restores the play or pause choice.
            playWhenReady = player.getPlayWhenReady();
            player.stop();
            player.release();
            // With player null, seekToItem, savePosition and releasePlayer do nothing until
            // initializePlayer runs again.
            player = null;
            mediaSource = null;
        }
    }


    /**
     * Moves from the stored windowIndex, not from the player's current item, and stops at the last
     * index: with 3 items and windowIndex 2, next is 3, which is not below 3, so nothing happens.
     * C.TIME_UNSET seeks to the item's default start position.
     */
    public void playNext() {
        int nextWindowIndex = windowIndex + 1;

        if (nextWindowIndex < mediaItems.size()) {
            windowIndex++;
            player.seekTo(windowIndex, C.TIME_UNSET);

        }

    }

    /**
     * Stops at index 0: with windowIndex 0, prev is -1 and nothing happens.
     */
    public void playPrevious() {
        int prevWindowIndex = windowIndex - 1;
        if (prevWindowIndex >= 0) {
            windowIndex--;
            player.seekTo(windowIndex, C.TIME_UNSET);
        }
    }

    /**
     * Must come before initializePlayer, which reads both values.
     */
    public void setItems(ArrayList<DayItem> mediaItems, PlayerView playerView) {
        this.mediaItems = mediaItems;
        this.playerView = playerView;
    }

    /**
     * windowIndex is set to the new position here, so playNext and playPrevious move from it.
     */
    public void seekToItem(int position) {
        // Ignored when the player is null or the position is at or past the end of the list.
        if (position < mediaItems.size() && player != null) {
            windowIndex = position;
            player.seekTo(position, C.TIME_UNSET);
        }
    }

    /**
     * Copies the player's current item and position into the fields that initializePlayer seeks
     * to; releasePlayer calls it before releasing.
     */
    public void savePosition() {
        if (player != null) {
            positionMs = player.getCurrentPosition();
            windowIndex = player.getCurrentMediaItemIndex();
        }
    }

}
