/*
 * Drives one ExoPlayer over a list of media items, playing each item on repeat with the volume
 * muted and the player view stretched by negative margins. setup must run before initializePlayer,
 * since it supplies the data source factory and the start window, position and play state.
 * initializePlayer builds the playlist from stream URLs when downloaded sources are requested, and
 * otherwise from main or internal URLs depending on playbackEnabled. releasePlayer saves window,
 * position and play state so the next initializePlayer resumes there, while startPreview and
 * stopPreview move to the next item or pause without rebuilding.
 */
package app.player;

import com.google.android.exoplayer2.C;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.Player;

import media.MediaItem;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public class SinglePlayerController {

    private Context context;
    private ArrayList<MediaItem> items;
    private PlayerView playerView;
    private ExoPlayer player;
    /**
     * Play state saved from the player; startPreview applies it, while initializePlayer uses
     * resumeWhenReady instead.
     */
    private boolean playWhenReady = true;
    private int windowIndex;
    private long position;
    private boolean useDownloadedSource;
    private DataSource.Factory dataSourceFactory;
    private boolean resumeWhenReady;
    /**
     * Starts true and is cleared by the first player error; it is never set back to true here, so
     * later initializePlayer calls use internal URLs.
     */
    private boolean playbackEnabled = true;

    public SinglePlayerController(Context context, ArrayList<MediaItem> items, PlayerView playerView, boolean useDownloadedSource) {
        this.context = context;
        this.items = items;
        this.playerView = playerView;
        this.useDownloadedSource = useDownloadedSource;
    }

    private void applyPlayerViewMargins() {
        // The cast requires the view's parent to be a FrameLayout; otherwise a ClassCastException
        // is thrown.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        int topMargin = -180;         // Top margin in pixels
        int rightMargin = 0;       // Right margin in pixels
        int bottomMargin = -200;    // Bottom margin in pixels
        int leftMargin = 0;        // Left margin in pixels

        // Negative top and bottom margins let the view reach past its parent's top and bottom
        // edges.
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        playerView.setLayoutParams(params);
    }

    private void saveState() {
        // Does nothing before initializePlayer or after releasePlayer, so the last saved values
        // are kept.
        if (player != null) {
            position = player.getCurrentPosition();
            windowIndex = player.getCurrentMediaItemIndex();
            playWhenReady = player.getPlayWhenReady();
        }
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void setup(Bundle savedInstanceState, DataSource.Factory dataSourceFactory) {
        if (savedInstanceState == null) {
            playWhenReady = true;
            windowIndex = 0;
            position = 0L;
        } else {
            // Restores from the keys play_when_ready, window and position; the play state read
            // here is not what initializePlayer starts with, because resumeWhenReady is set to
            // true below in both cases.
            playWhenReady = savedInstanceState.getBoolean("play_when_ready");
            windowIndex = savedInstanceState.getInt("window");
            position = savedInstanceState.getLong("position");
        }
        resumeWhenReady = true;
        this.dataSourceFactory = dataSourceFactory;

    }

    public void initializePlayer() {

        playerView.requestFocus();
        // A new player is built on each call, so releasePlayer should run before this is called
        // again.
        player = new ExoPlayer.Builder(context).build();
        playerView.setPlayer(player);

        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setPlayWhenReady(resumeWhenReady);
        MediaSource[] mediaSources = new MediaSource[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // Downloaded mode always uses the stream URL; otherwise the URL depends on whether an
            // error has occurred yet.
            if (useDownloadedSource) {
                String path = items.get(i).getStreamUrl();
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(path));

                player.addMediaSource(mediaSource);
            } else {
                String path;
                if (playbackEnabled) {
                    path = items.get(i).getUrl();
                } else {
                    path = items.get(i).getInternalUrl();
                }
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(path));

                player.addMediaSource(mediaSource);
            }
        }


        boolean haveStartPosition = windowIndex != -1;
        // Seeking before prepare makes the first load start at the restored item and offset; a
        // window index of -1 skips the seek.
        if (haveStartPosition) {
            player.seekTo(windowIndex, position);
        }
        player.prepare();
        // Playback is muted on every build.
        player.setVolume(0f);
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
                boolean firstError = playbackEnabled;
                playbackEnabled = false;
                // firstError is read before the flag is cleared, so only the first error retries
                // by stopping, preparing again and restoring the play state; the sources already
                // added are kept.
                if (player != null && firstError) {
                    player.stop();
                    player.prepare();
                    player.setPlayWhenReady(resumeWhenReady);
                }

                Player.Listener.super.onPlayerError(error);
                // Only connection failure and timeout show a toast; every error is logged.
                if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED || error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {

                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }


                Log.d("TestError", "error player-->" + error.getMessage());


            }


        });
        applyPlayerViewMargins();
    }

    // Inside SinglePlayerController class
    public void releasePlayer() {
        // Saves state and remembers play or pause before releasing, then nulls player so a second
        // call does nothing.
        if (player != null) {
            saveState();
            resumeWhenReady = player.getPlayWhenReady();
            player.stop();
            player.release();
            player = null;
        }
    }

    // Inside SinglePlayerController class
    public void startPreview(int currentWindowIndex) {
        int nextWindowIndex = currentWindowIndex + 1;
        // Does nothing on the last item or without a player: with 3 items and index 2, the next
        // index 3 is not below 3.
        if (nextWindowIndex < items.size()) {
            if (player != null) {
                // C.TIME_UNSET seeks to the item's default start position.
                player.seekTo(nextWindowIndex, C.TIME_UNSET); // Seek to the next item
                player.setPlayWhenReady(playWhenReady);
            }
        }
    }

    // Inside SinglePlayerController class
    public void stopPreview() {
        if (player != null) {
            player.setPlayWhenReady(false); // Pause playback
        }
    }


}
