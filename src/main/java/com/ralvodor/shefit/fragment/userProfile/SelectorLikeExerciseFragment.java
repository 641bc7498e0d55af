/*
 * Plays a fixed list of ten exercise clips and lets the user step through them with yes, no and
 * reverse buttons while a bar shows how far they are. onCreate reads the first-launch flag and
 * builds a caching data source factory. onViewCreated binds the views, creates the
 * PlaybackController with that factory, wires the buttons and loads the playlist. The player is
 * created and released either in onResume and onPause or in playPlaylist and onStop, depending on
 * Util.SDK_INT. Skipping, or stepping again once the bar is full, replaces this fragment with
 * LoadingProfileFragment, and autoResume decides whether onPause posts a return-to-app
 * notification.
 */
package com.ralvodor.shefit.fragment.userProfile;

import com.google.android.exoplayer2.C;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.R;

import java.util.ArrayList;

import app.model.Video;

import app.helpers.DelayedTracker;
import app.helpers.HapticHelper;
import app.helpers.NotificationHelper;
import app.helpers.LocalizedStrings;

import callbacks.PlaybackCallbacks;

import com.google.android.exoplayer2.util.Util;

import model.DayItem;

import app.player2.PlaybackController;

public class SelectorLikeExerciseFragment extends Fragment
        implements PlaybackCallbacks {


    private Context context;
    private PlaybackController playbackController;
    private NotificationHelper notificationHelper;
    /**
     * Built in onCreate and handed to the controller in onViewCreated, so onCreate must run first.
     */
    private DataSource.Factory cacheDataSourceFactory;
    /**
     * Read from the "lunchFirstTime" argument and left false when there are no arguments. It is
     * passed on to LoadingProfileFragment and, together with autoResume, decides whether onPause
     * shows the notification.
     */
    private boolean lunchFirstTime;

    /**
     * Starting position handed to restoreState; nothing in this class reassigns it, so it stays 0.
     */
    private int startIndex = 0;
    /**
     * True after a step that left the bar at 100; a second such step in a row navigates on.
     */
    private boolean wasProgressComplete = false;


    private View rootView;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.button)
    Button noBt;
    @BindView(R.id.button2)
    Button yesBt;
    @BindView(R.id.btReverse)
    RelativeLayout btReverse;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.skipLike)
    TextView skipLike;
    @BindView(R.id.linearProgressVideo)
    ProgressBar linearProgressVideo;
    /**
     * Cleared just before leaving on purpose so the following onPause posts no notification;
     * onResume sets it back to true.
     */
    private boolean autoResume = true;


    /**
     * Reads go through the app's shared download cache and fall back to DefaultDataSource on a
     * miss, and fetched data is written back through a CacheDataSink. C.LENGTH_UNSET as the
     * fragment size keeps each cached resource unsplit, and FLAG_IGNORE_CACHE_ON_ERROR makes a
     * cache error switch the request to the upstream source.
     */
    private DataSource.Factory createCacheDataSourceFactory(Context context) {
        Cache cache =
                BaseApplication.getDownloadCache(context);
        DefaultDataSource.Factory upstreamFactory =
                new DefaultDataSource.Factory(context);
        CacheDataSink.Factory cacheWriteDataSinkFactory =
                new CacheDataSink.Factory()
                        .setCache(cache)
                        .setFragmentSize(C.LENGTH_UNSET);
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(cacheWriteDataSinkFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /**
     * Wraps one URL in a Video inside a DayItem, the item type that PlaybackController.setItems
     * takes.
     */
    private DayItem buildMediaItem(String url) {
        DayItem media = new DayItem();
        Video video = new Video();
        video.assignVideo(url);
        media.setVideo(video);

        return media;
    }

    /**
     * Each URL is api_base_url with a relative path appended by plain concatenation, so the base
     * string must end with a slash for the paths to join.
     */
    private void loadVideoPlaylist() {
        ArrayList<DayItem> videos = new ArrayList<>();

        // updateProgress maps the position to tenths of the bar, so this list must hold exactly
        // ten items for the last one to reach 100.
        // The clips are on the content server that the setting names.
        videos.add(buildMediaItem(getString(R.string.api_base_url) + "media/videos/159_GlqLxwf.mp4"));
        videos.add(buildMediaItem(getString(R.string.api_base_url) + "media/videos/185.mp4"));
        videos.add(buildMediaItem(getString(R.string.api_base_url) + "media/videos/193.mp4"));
        videos.add(buildMediaItem(getString(R.string.api_base_url) + "media/videos/165.mp4"));
        videos.add(buildMediaItem(getString(R.string.api_base_url) + "media/videos/103.mp4"));
        videos.add(buildMediaItem(getString(R.string.api_base_url) + "media/videos/188.mp4"));
        videos.add(buildMediaItem(getString(R.string.api_base_url) + "media/videos/194.mp4"));
        videos.add(buildMediaItem(getString(R.string.api_base_url) + "media/videos/093.mp4"));
        videos.add(buildMediaItem(getString(R.string.api_base_url) + "media/videos/171.mp4"));
        videos.add(buildMediaItem(getString(R.string.api_base_url) + "media/videos/208.mp4"));

        playPlaylist(videos);
    }

    /**
     * On a first start onViewCreated runs before onResume, so the list is already set whichever
     * path creates the player.
     */
    private void playPlaylist(ArrayList<DayItem> videos) {
        playbackController.setItems(videos, playerView);

        // When Util.SDK_INT is above 23, the player is started here and released in onStop. Otherwise
        // onResume and onPause handle it, so keep both paths paired.
        if (Util.SDK_INT > 23) {
            // With no active network the player is released instead of started.
            if (!isNetworkConnected()) {
                playbackController.releasePlayer();
            } else {
                playbackController.initializePlayer();
            }
        }
    }

    /**
     * Returns false when there is no active network or it is not connected. getActivity() is
     * dereferenced, so the fragment must be attached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();

    }

    /**
     * Installed as the root view's key listener in onResume. Only the back key's down event exits
     * and is consumed; the up event and other keys return false and go on to normal handling.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitFragment();
            return true;
        }

        return false;
    }

    /**
     * Same steps as onYesClicked: advance one clip, then recompute the bar from the new index.
     */
    private void onNoClicked(View v) {
        playbackController.playNext();
        updateProgress();
        HapticHelper.perform(v);
    }

    private void onYesClicked(View v) {
        playbackController.playNext();
        updateProgress();
        HapticHelper.perform(v);
    }

    /**
     * If playPrevious lowers the index, updateProgress lowers the bar by a tenth and, below 100,
     * clears wasProgressComplete.
     */
    private void onReverseClicked(View v) {
        playbackController.playPrevious();
        updateProgress();
        HapticHelper.perform(v);
    }

    /**
     * Leaves for LoadingProfileFragment without waiting for the last clip.
     */
    private void onSkipClicked(View v) {
        navigateToLoadingProfile();
    }

    private void onBackClicked(View v) {
        exitFragment();
    }


    /**
     * The flag travels in the arguments Bundle, which the fragment keeps across recreation, and
     * onCreate reads it back under the same key.
     */
    public static SelectorLikeExerciseFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        SelectorLikeExerciseFragment fragment = new SelectorLikeExerciseFragment();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * autoResume is cleared first so the onPause caused by the replace posts no notification. The
     * transaction goes on the back stack, so back returns here, and commitAllowingStateLoss lets
     * it run even after state has been saved, at the cost of the change being lost if the activity
     * is then restored.
     */
    private void navigateToLoadingProfile() {
        autoResume = false;

        LoadingProfileFragment profile = LoadingProfileFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, profile)
                .addToBackStack("frag_")
                .commitAllowingStateLoss();
    }

    // Each video fills another tenth of the bar; a further step at 100% moves on
    private void updateProgress() {
        // Index 0 gives 10, index 4 gives 50 and index 9 gives 100.
        int p = playbackController.getWindowIndex() * 10 + 10;
        linearProgressVideo.setProgress(p);
        // Example: a step lands on index 9, p is 100 and only the flag is set; if the next step
        // leaves the index at 9, p is 100 again with the flag already true, so the fragment moves
        // on.
        if (wasProgressComplete && p == 100) {
            navigateToLoadingProfile();
        }
        // Set after the check, so the next call tests the result of the previous step.
        wasProgressComplete = p == 100;
    }

    /**
     * Delegates to the activity's back handling and does nothing when the fragment is detached;
     * autoResume is cleared first so leaving this way posts no notification.
     */
    private void exitFragment() {
        autoResume = false;
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        autoResume = true;
        // When Util.SDK_INT is above 23, this only recreates a player that onStop released.
        if (Util.SDK_INT <= 23 || playbackController.getPlayer() == null) {
            if (playbackController.getPlayer() != null) {
                playbackController.releasePlayer();
            } else {
                playbackController.initializePlayer();
            }
        }
        // The root view was made focusable and focused in onViewCreated so that it can receive
        // this key event.
        rootView.setOnKeyListener((v, keyCode, event) -> onBackKey(v, keyCode, event));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop that comes before onViewCreated has built the controller.
        if (Util.SDK_INT > 23) if (playbackController != null) playbackController.releasePlayer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        rootView = view;
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        playbackController = new PlaybackController(context, false, this);
        playbackController.restoreState(savedInstanceState,
                startIndex,
                cacheDataSourceFactory);
        noBt.setOnClickListener(this::onNoClicked);
        yesBt.setOnClickListener(this::onYesClicked);
        btReverse.setOnClickListener(this::onReverseClicked);
        skipLike.setOnClickListener(this::onSkipClicked);
        back.setOnClickListener(this::onBackClicked);
        loadVideoPlaylist();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // context is captured once here and reused for the cache factory, the notification helper
        // and later the controller; getContext() is non-null at this point because the fragment is
        // attached.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) lunchFirstTime = args.getBoolean("lunchFirstTime");
        context = getContext();
        cacheDataSourceFactory = createCacheDataSourceFactory(context);
        notificationHelper = new NotificationHelper(context);

        DelayedTracker.postEvent("[View] Selector like video View appeared");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_like_video, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // On SDK 23 or below the player is released on every pause. The notification appears only
        // during first launch and only when the pause did not come from navigateToLoadingProfile
        // or exitFragment, for example when the app goes to the background.
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playbackController != null) playbackController.releasePlayer();
        }
        if (lunchFirstTime && autoResume)
            notificationHelper.showNotification(LocalizedStrings.getString("return_to_app_notifications_body"));
    }
}
