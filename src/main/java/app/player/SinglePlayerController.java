package app.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.a_2;
import com.google.android.exoplayer2.v1_2;
import com.google.android.exoplayer2.x0_2;

import media.MediaItem;

import java.util.ArrayList;
import java.util.List;

import y6.f0_2;
import y6.s_2;

/**
 * Plays items as one playlist and shifts the view with fixed margins. After a playback error it
 * switches to internal URLs.
 */
public class SinglePlayerController {

    private Context context;
    private ArrayList<MediaItem> items;
    private PlayerView playerView;
    private k_2 player;
    /**
     * playWhenReady holds the bundle or saved value, while resumeWhenReady is what initPlayer and
     * the error listener apply.
     */
    private boolean playWhenReady = true;
    private int windowIndex;
    private long position;
    private boolean useDownloadedSource;
    private a_2.a_3 dataSourceFactory;
    private boolean resumeWhenReady;
    /**
     * Cleared only by the error listener. Later initPlayer calls then use internal URLs, unless
     * the downloaded source is selected.
     */
    private boolean playbackEnabled = true;

    public SinglePlayerController(Context context, ArrayList<MediaItem> items, PlayerView playerView, boolean useDownloadedSource) {
        this.context = context;
        this.items = items;
        this.playerView = playerView;
        this.useDownloadedSource = useDownloadedSource;
    }

    /**
     * Negative margins push the view 180 pixels past the parent's top and 200 past its bottom. The
     * layout params must be FrameLayout.LayoutParams, or the cast throws ClassCastException.
     */
    private void applyPlayerViewMargins() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        int topMargin = -180;         // Top margin in pixels
        int rightMargin = 0;       // Right margin in pixels
        int bottomMargin = -200;    // Bottom margin in pixels
        int leftMargin = 0;        // Left margin in pixels

        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        playerView.setLayoutParams(params);
    }

    /**
     * Does nothing without a player, leaving the values from restoreState in place.
     */
    private void saveState() {
        if (player != null) {
            position = player.a0();
            windowIndex = player.v();
            playWhenReady = player.l();
        }
    }

    public k_2 getPlayer() {
        return player;
    }

    /**
     * Unlike the playlist player, a bundle here also restores play_when_ready. resumeWhenReady is
     * always set true.
     */
    public void restoreState(Bundle savedInstanceState, a_2.a_3 dataSourceFactory) {
        if (savedInstanceState == null) {
            playWhenReady = true;
            windowIndex = 0;
            position = 0L;
        } else {
            playWhenReady = savedInstanceState.getBoolean("play_when_ready");
            windowIndex = savedInstanceState.getInt("window");
            position = savedInstanceState.getLong("position");
        }
        resumeWhenReady = true;
        this.dataSourceFactory = dataSourceFactory;

    }

    public void initPlayer() {

        playerView.requestFocus();
        player = new k_2.b_2(context).e();
        playerView.setPlayer(player);

        player.M(1);
        player.y(resumeWhenReady);
        s_2[] mediaSources = new s_2[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // Downloaded-source mode always uses the stream URL, whatever playbackEnabled holds.
            if (useDownloadedSource) {
                String path = items.get(i).getStreamUrl();
                f0_2 mediaSource = new f0_2.b_2(dataSourceFactory)
                        .b(x0_2.d(path));

                player.c(mediaSource);
            } else {
                String path;
                if (playbackEnabled) {
                    path = items.get(i).getUrl();
                } else {
                    path = items.get(i).getInternalUrl();
                }
                f0_2 mediaSource = new f0_2.b_2(dataSourceFactory)
                        .b(x0_2.d(path));

                player.c(mediaSource);
            }
        }


        boolean haveStartPosition = windowIndex != -1;
        if (haveStartPosition) {
            player.j(windowIndex, position);
        }
        player.e();
        player.f(0f);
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
                playbackEnabled = false;
                if (player != null) {
                    player.stop();
                    player.e();
                    player.y(resumeWhenReady);
                }

                v1_2.d_2.super.J(error);
                if (error.n == 2001 || error.n == 2002) {

                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }


                Log.d("TestError", "error player-->" + error.getMessage());


            }


        });
        // Reapplied on every initPlayer, after the player has been attached.
        applyPlayerViewMargins();
    }

    // Inside SinglePlayerController class
    public void release() {
        if (player != null) {
            saveState();
            // Set after saveState, so the next initPlayer resumes with the value read here.
            resumeWhenReady = player.l();
            player.stop();
            player.a();
            player = null;
        }
    }

    // Inside SinglePlayerController class
    public void seekToNextItem(int currentWindowIndex) {
        // Uses the caller's index, not the player's. Does nothing at the last item or when there
        // is no player.
        int nextWindowIndex = currentWindowIndex + 1;
        if (nextWindowIndex < items.size()) {
            if (player != null) {
                player.j(nextWindowIndex, -9223372036854775807L); // Seek to the next item
                player.y(playWhenReady);
            }
        }
    }

    // Inside SinglePlayerController class
    public void pausePlayback() {
        // Does nothing when there is no player.
        if (player != null) {
            player.y(false); // Pause playback
        }
    }


}
