/*
 * Plays a bundled loading video on a SurfaceView above a "please wait" message, then moves on to
 * GraphProfileFragment. onCreate picks the video asset and background from a feature flag, and
 * onViewCreated binds the labels and registers for surface callbacks. Once the surface exists,
 * surfaceCreated builds a MediaPlayer and prepares it asynchronously. onPrepared starts it, speeds
 * it up where supported, and only then attaches the completion handler that opens the next screen.
 * Playback errors take the same route, and the player lives only as long as the surface.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.poll.graphProfile.GraphProfileFragment;
import com.ralvodor.shefit.FeatureFlags;

import ui.util.DialogHelper;

import prefs.PreferenceStore;
import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;

public class LoadingWorkout extends Fragment implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {


    @BindView(R.id.mainLoading)
    RelativeLayout mainLoading;
    @BindView(R.id.labelPleaseWait)
    TextView labelPleaseWait;
    @BindView(R.id.labelCreatingYour)
    TextView labelCreatingYour;
    @BindView(R.id.labelPersonalPlan)
    TextView labelPersonalPlan;
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private View rootView;
    private Context context;
    /**
     * Zero means no color was chosen. It stays zero when the feature flag is on, which leaves the
     * layout's own background.
     */
    private int backgroundColor = 0;
    private PreferenceStore themePrefs;
    private DialogHelper dialog;
    private int bufferedDuration;
    private String videoName;

    private void openGraphProfile(MediaPlayer mediaPlayer) {
        Log.e("TestOnComplete", "onComplete");
        GraphProfileFragment graphProfileFragment = GraphProfileFragment.newInstance(true);
        this.getParentFragmentManager().beginTransaction().replace(R.id.root_fragment, graphProfileFragment).addToBackStack("graph_profile").commit();
    }

    private static boolean isBackKeyDown(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * A playback error sends the user on the same way normal completion does. Returning true keeps
     * MediaPlayer from also calling the completion listener.
     */
    private boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("MediaplayerError", "Error==>");
        GraphProfileFragment graphProfileFragment = GraphProfileFragment.newInstance(true);
        this.getParentFragmentManager().beginTransaction().replace(R.id.root_fragment, graphProfileFragment).addToBackStack("graph_profile").commit();
        return true;
    }

    private static void logVideoComplete(MediaPlayer mediaPlayer) {
        Log.e("OnCompletionListener", "OnComplete======>");
    }

    private void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // The percentage is applied to the total duration: an 8000 ms video at 25 gives 2000.
        bufferedDuration = (int) (mediaPlayer.getDuration() * ((double) i / 100.0));
        Log.e("BufferingTest", "Buferring==>" + i);
    }

    private void bindLabels() {
        labelPleaseWait.setText(LocalizedStrings.getString("please_wait"));
        labelCreatingYour.setText(LocalizedStrings.getString("creating_you"));
        labelPersonalPlan.setText(LocalizedStrings.getString("personal_plan"));
    }

    private void setupPlaceholder() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes a player paused in onPause. The player is null before the surface exists and after it
        // is destroyed.
        if (getActivity() != null && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // Consumes back-key down events on the focused root, so the user cannot leave while the
        // plan is being created.
        rootView.setOnKeyListener((v, keyCode, event) -> isBackKeyDown(v, keyCode, event));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        ButterKnife.bind(this, rootView);

        if (backgroundColor != 0) {
            mainLoading.setBackgroundColor(backgroundColor);
        }
        surfaceView = rootView.findViewById(R.id.surfView);
        surfaceHolder = surfaceView.getHolder();
        // Putting the surface on top with a transparent format lets the layout show through
        // wherever the video is clear.
        surfaceView.setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // Playback starts from surfaceCreated, so the player is built only once the surface
        // exists.
        surfaceHolder.addCallback(this);
        bindLabels();
        setupPlaceholder();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        themePrefs = new PreferenceStore(context);
        videoName = "loadingShefit";
        if (FeatureFlags.isFeatureEnabled(themePrefs)) {
            videoName = "workoutLoadingDark";
        } else {
            backgroundColor = Color.parseColor("#F6F9FF");
        }
        dialog = new DialogHelper();
        DelayedTracker.postEvent("[View] Creating plan view appeared");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loading_workout_plan, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Checks the field rather than player, so a prepare that finishes after surfaceDestroyed
        // has released and nulled the field starts nothing.
        if (mediaPlayer != null && surfaceView != null && getActivity() != null) {
            mediaPlayer.start();
            // PlaybackParams exists only from API 23, so older versions play at normal speed.
            if (Build.VERSION.SDK_INT >= 23) {
                PlaybackParams myPlayBackParams = mediaPlayer.getPlaybackParams();
                myPlayBackParams.setSpeed(4);
                player.setPlaybackParams(myPlayBackParams);
            }
            // Attached only after a successful prepare. It replaces the logging listener set in
            // surfaceCreated, so the next screen opens when playback ends.
            player.setOnCompletionListener(this::openGraphProfile);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            mediaPlayer = new MediaPlayer();
            // Registered before the data source is set, so failures during setup and prepare also
            // reach onVideoError.
            mediaPlayer.setOnErrorListener(this::onVideoError);
            mediaPlayer.setDisplay(this.surfaceHolder);
            AssetFileDescriptor afd;
            // Opens "videoSubscribe/<videoName>.mp4" from the assets. The offset and length locate
            // the file inside the packaged asset data, and the descriptor can be closed once
            // setDataSource returns.
            afd = getContext().getAssets().openFd("videoSubscribe/" + videoName + ".mp4");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setOnCompletionListener(LoadingWorkout::logVideoComplete);
            mediaPlayer.setOnBufferingUpdateListener(this::onBufferingUpdate);
            mediaPlayer.setOnPreparedListener(this);
            // With looping off, the player reaches the completed state, which is what fires the
            // completion listener.
            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ErrorPlayer", "error===>" + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Released together with the surface. Nulling it keeps onResume and onPause from touching a released
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

}
