package app.player2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import callbacks.PlaybackCallbacks;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.e2_2;
import com.google.android.exoplayer2.f2_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.u1_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.v1_2;
import com.google.android.exoplayer2.x0_2;
import com.google.android.exoplayer2.y0_2;

import download.DownloadCallback;
import download.FileDownloader;

import f7.e_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.DayItem;

import p7.m_2;

import storage.DownloadPaths;

import t7.l_2;

import u7.e0_2;

import w5.k0_2;

import y6.f0_2;

/**
 * Plays a list of DayItem media and, when preferLocal is set, prefers a downloaded copy of each
 * item over its remote URL.
 */
public class PlaybackController implements DownloadCallback {

    private Context context;
    private ArrayList<DayItem> mediaItems;
    private PlayerView playerView;
    private k_2 player;
    private m_2 mediaSource;
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    private String localPath;
    private boolean preferLocal, playable = true;
    private com.google.android.exoplayer2.upstream.a_2.a_3 dataSourceFactory;
    private PlaybackCallbacks listener;

    public int getWindowIndex() {
        return windowIndex;
    }

    public k_2 getPlayer() {
        return player;
    }

    public PlaybackController(Context context, boolean preferLocal, PlaybackCallbacks listener) {
        this.context = context;
        this.preferLocal = preferLocal;
        this.listener = listener;
    }

    /**
     * The file name is the text after the last '/'. With no '/', lastIndexOf gives -1, so the
     * whole URL becomes the name. Example: "media/clip.mp4" becomes "<download dir>/clip.mp4".
     */
    private boolean findLocalCopy(String itemUrl) {
        String lastPart = itemUrl.substring(itemUrl.lastIndexOf("/") + 1);
        String downloadPath = DownloadPaths.getDirectory(context) + "/" + lastPart;
        File localItem = new File(downloadPath);
        if (localItem.exists()) {
            // localPath changes only when a copy exists, so callers must read it only after a true
            // result.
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
     * With no saved state, playback starts at startIndex at position 0. The keys "window" and
     * "position" must match whatever wrote the bundle; Bundle returns 0 for a missing key.
     */
    public void restoreState(Bundle savedInstanceState, int startIndex, com.google.android.exoplayer2.upstream.a_2.a_3 dataSourceFactory) {
        if (savedInstanceState == null) {
            windowIndex = startIndex;
            positionMs = 0L;
        } else {
            windowIndex = savedInstanceState.getInt("window");
            positionMs = savedInstanceState.getLong("position");
        }
        // This always overwrites the value that releasePlayer kept from the player.
        playWhenReady = true;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * setItems and restoreState must run first, because playerView, mediaItems and
     * dataSourceFactory are all read here.
     */
    public void initializePlayer() {
        playerView.requestFocus();
        player = new k_2.b_2(context).e();
        player.F(new l_2(mediaSource));
        playerView.setPlayer(player);
        player.M(1);
        player.y(playWhenReady);
        ArrayList<String> missing = new ArrayList<>();
        for (int i = 0; i < mediaItems.size(); i++) {
            f0_2 fEvent;

            if (!preferLocal) {
                String url = mediaItems.get(i).getMedia().getUrl();
                fEvent = new f0_2.b_2(dataSourceFactory).b(x0_2.d(url));
                player.c(fEvent);

            } else {
                String url = findLocalCopy(mediaItems.get(i).getMedia().getUrl()) ? localPath : mediaItems.get(i).getMedia().getUrl();
                fEvent = new f0_2.b_2(dataSourceFactory).b(x0_2.d(url));
                player.c(fEvent);
                // Every item's remote URL is queued, whether or not a local copy was found. add(i,
                // ...) is valid only because exactly one element is appended per pass, so i always
                // equals the list size.
                missing.add(i, mediaItems.get(i).getMedia().getUrl());
            }
        }
        //only download if local prefered
        if (missing.size() > 0 && preferLocal) {
            FileDownloader downloader = new FileDownloader(context, this, missing);
            downloader.start();
        }
        // A windowIndex of -1 skips passing the saved index and position to the player.
        boolean haveStartPosition = windowIndex != -1;
        if (haveStartPosition) {
            player.j(windowIndex, positionMs);
        }

        player.e();
        player.f(0f);

        // Every override forwards its arguments unchanged to k0_2; only J and O add their own
        // steps.
        player.B(new v1_2.d_2() {
            @Override
            public void A(v1_2.e_2 oldPosition, v1_2.e_2 newPosition, int reason) {
                k0_2.u(this, oldPosition, newPosition, reason);

            }

            @Override
            public void B(int repeatMode) {
                k0_2.p(this, repeatMode);

            }

            @Override
            public void C(boolean shuffleModeEnabled) {
                k0_2.i(this, shuffleModeEnabled);

            }

            @Override
            public void D(int state) {
                k0_2.t(this, state);

            }

            @Override
            public void G(f2_2 parameters) {
                k0_2.C(this, parameters);

            }

            @Override
            public void H(boolean isPlaying) {
                k0_2.g(this, isPlaying);

            }

            @Override
            public void I() {
                k0_2.x(this);

            }

            @Override
            public void J(PlaybackException error) {
                // Nothing in this class sets playable back to true, so one error marks the
                // controller for good.
                playable = false;
                player.stop();
                player.e();
                player.y(playWhenReady);
                k0_2.q(this, error);
                // Only codes 2001 and 2002 show a toast; every error is logged below.
                switch (error.n) {
                    case 2001:
                    case 2002:
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();

                }

                Log.d("TestError", "error player-->" + error.getMessage());
            }

            @Override
            public void K(v1_2.b_2 events) {
                k0_2.a(this, events);

            }

            @Override
            public void L(e2_2 timeline, int reason) {
                k0_2.B(this, timeline, reason);

            }

            @Override
            public void N(float volume) {
                k0_2.E(this, volume);

            }

            @Override
            public void O(int playbackState) {
                k0_2.o(this, playbackState);
                Log.d("TestPlayer", "Clicked state->" + playbackState);

            }

            @Override
            public void R(j_2 metadata) {
                k0_2.d(this, metadata);

            }

            @Override
            public void U(y0_2 mediaMetadata) {
                k0_2.k(this, mediaMetadata);

            }

            @Override
            public void V(boolean playWhenReady) {
                k0_2.y(this, playWhenReady);

            }

            @Override
            public void X(v1_2 player, v1_2.c_2 events) {
                k0_2.f(this, player, events);

            }

            @Override
            public void b(boolean shuffleModeEnabled) {
                k0_2.z(this, shuffleModeEnabled);

            }

            @Override
            public void c0(int windowIndex, boolean isPlaying) {
                k0_2.e(this, windowIndex, isPlaying);

            }

            @Override
            public void d0(boolean playWhenReady, int playbackState) {
                k0_2.s(this, playWhenReady, playbackState);

            }

            @Override
            public void g0() {
                k0_2.v(this);

            }

            @Override
            public void h(e0_2 videoSize) {
                k0_2.D(this, videoSize);

            }

            @Override
            public void h0(x0_2 mediaItem, int reason) {
                k0_2.j(this, mediaItem, reason);

            }

            @Override
            public void j0(boolean playWhenReady, int reason) {
                k0_2.m(this, playWhenReady, reason);


            }

            @Override
            public void l0(int repeatMode, int playbackState) {
                k0_2.A(this, repeatMode, playbackState);

            }

            @Override
            public void n(int playbackSuppressionReason) {
                k0_2.w(this, playbackSuppressionReason);

            }

            @Override
            public void n0(PlaybackException error) {
                k0_2.r(this, error);

            }

            @Override
            public void o(List cues) {
                k0_2.c(this, cues);

            }

            @Override
            public void o0(boolean isLoading) {
                k0_2.h(this, isLoading);

            }

            @Override
            public void t(p6.a_2 metadata) {
                k0_2.l(this, metadata);

            }

            @Override
            public void v(e_2 cueGroup) {
                k0_2.b(this, cueGroup);

            }

            @Override
            public void w(u1_2 playbackParameters) {
                k0_2.n(this, playbackParameters);


            }
        });
    }


    /**
     * A second call does nothing, because player is null after the first. savePosition runs before
     * the player is dropped, so the next initializePlayer can resume.
     */
    public void releasePlayer() {
        if (player != null) {
            savePosition();
            playWhenReady = player.l();
            player.stop();
            player.a();
            player = null;
            mediaSource = null;
        }
    }


    /**
     * windowIndex stays within 0..size-1; on the last item this call does nothing.
     */
    public void playNext() {
        int nextWindowIndex = windowIndex + 1;

        if (nextWindowIndex < mediaItems.size()) {
            windowIndex++;
            // The same constant, Long.MIN_VALUE + 1, is passed in playNext, playPrevious and
            // seekToItem.
            player.j(windowIndex, -9223372036854775807L);

        }

    }

    public void playPrevious() {
        int prevWindowIndex = windowIndex - 1;
        if (prevWindowIndex >= 0) {
            windowIndex--;
            player.j(windowIndex, -9223372036854775807L);
        }
    }

    /**
     * The list is kept by reference, so later changes to it move the bounds used by playNext and
     * seekToItem.
     */
    public void setItems(ArrayList<DayItem> mediaItems, PlayerView playerView) {
        this.mediaItems = mediaItems;
        this.playerView = playerView;
    }

    /**
     * windowIndex is left unchanged here; only savePosition brings it back in line with the
     * player.
     */
    public void seekToItem(int position) {
        if (position < mediaItems.size() && player != null) {
            player.j(position, -9223372036854775807L);
        }
    }

    /**
     * Does nothing without a player, so the stored index and position keep their last values.
     */
    public void savePosition() {
        if (player != null) {
            positionMs = player.a0();
            windowIndex = player.v();
        }
    }

}
