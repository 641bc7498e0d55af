/*
 * Runs a guided video workout: the "workout" argument list becomes one MediaItem per exercise, and
 * each exercise passes through three timed phases. Phase 1 is a spoken intro countdown, phase 2 is
 * the exercise itself and phase 3 is the rest after it. A CountdownTimer is started with the phase
 * key and reports it back on every tick (onTick) and on finish (onTimerFinished →
 * onControlAction), which starts the next phase or moves to the next exercise. Two players follow
 * currentIndex: the main playlist view and a second player for the preview of the next exercise.
 * The timer, players, text-to-speech engine and one shared MediaPlayer for beeps and clock ticks
 * are stopped or released in the lifecycle callbacks, with the player callbacks paired by
 * Util.SDK_INT.
 */
package com.ralvodor.shefit.fragment.workouts;

import com.google.android.exoplayer2.C;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.natasa.progressviews.CircleProgressBar;
import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.workouts.adapter.AdapterExerciseVideo;

import app.helpers.AppConstants;
import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.helpers.DensityUtils;
import app.model.WorkoutItem;
import app.player.SinglePlayerController;
import app.player.VideoPlaylistPlayer;

import timer.CountdownTimer;
import prefs.PreferenceStore;
import listeners.PageSelectedListener;
import timer.TimerFinishListener;
import timer.TimerTickListener;
import media.MediaItem;
import drawable.ProgressDrawable;
import animation.TransitionHelper;
import storage.DownloadPaths;
import analytics.AppTracker;
import ui.util.DebouncedClickListener;
import download.ConnectionChecker;
import dialogs.ErrorDialog;
import controls.ControlActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.google.android.exoplayer2.util.Util;

public class WorkoutsVideoFr extends Fragment implements TimerTickListener, TimerFinishListener, PageSelectedListener, ControlActionListener {
    /**
     * Phase keys given to startTimer and returned in every tick. 1 is the intro countdown before
     * an exercise, 2 the timed exercise, 3 the rest after it. onControlAction moves 1 to 2 to 3
     * and then on to the next exercise's 1.
     */
    private static final int EXERCISE_NUMBER_KEY = 1;
    private static final int RELAX_NUMBER_KEY = 2;
    private static final int REST_NUMBER_KEY = 3;
    /**
     * Index of current exercises
     */
    private int currentIndex;
    /**
     * Starts at phase 1, so the first timer, started in onCreateView, is the intro countdown of
     * exercise 0.
     */
    private int currentPhase = EXERCISE_NUMBER_KEY;
    private int secondsLeft = 0;
    private int currentSecond = 0;
    /**
     * Whole seconds left in phase 2, compared with half the exercise duration and with 10, 6 and 1
     * to 5 in onWorkoutTick.
     */
    private int exerciseSecondsLeft = 0;
    private boolean isPlaying = true;

    /**
     * Phase-2 progress on a 0 to 1000 scale, computed by updateCircleProgress. It drives the
     * circle and the partial segment of the horizontal bar.
     */
    private float  exerciseProgress;
    /**
     * Filled with millis / 1000 of the phase-2 timer, so it holds the seconds remaining that the
     * circle shows.
     */
    private int secondsElapsed;
    private View rootView;
    private int screenWidthPixels;
    private CircleProgressBar circleProgress;
    private CountdownTimer timer;
    private boolean showingExerciseName = false;
    /**
     * Last whole second a tick acted on, so each announcement happens once per second.
     * resetProgressUi sets -1, which blocks the intro name announcement, and loadCurrentExercise
     * sets 0, which allows it.
     */
    private int lastAnnouncedSecond = 0;
    /**
     * Ensures "GO" is spoken once per intro. startRestPhase clears it for the next exercise.
     */
    private boolean goAnnounced = false;
    /**
     * True while the next-exercise preview is shown. It is set at 6 seconds left in phase 2 and
     * cleared when the preview is hidden.
     */
    private boolean nextPreviewShown;
    /**
     * Remaining millis of the running phase from the latest tick. togglePlayPause and onStart restart
     * the timer from it.
     */
    private long lastTickMillis;
    /**
     * Read from AppConstants.offlineMode only when arguments exist. loadCurrentExercise uses it to
     * decide whether a cached file may replace the network.
     */
    private boolean isOfflineMode;
    /**
     * savedPhase and savedExerciseIndex are written in onStop, read back in onStart and zeroed in
     * onDestroy.
     */
    private int savedPhase;
    private int savedExerciseIndex;
    /**
     * Sum of all exercise durations in milliseconds, rest excluded.
     */
    private long totalDurationMillis;
    /**
     * Cumulative start offsets from buildStartTimes, one more entry than there are exercises.
     */
    ArrayList<Long> exerciseStartTimes;
    /**
     * The bar moves only in phases 2 and 3. During the intro it keeps the value
     * loadCurrentExercise gave it.
     */
    public void updateProgressBar() {
        if (currentPhase == REST_NUMBER_KEY || currentPhase == RELAX_NUMBER_KEY) {
            progressBar.setProgress(currentProgressValue());
        }
    }
    /**
     * Sets the text at once, then shrinks its size from 250 through 92 to 18 over 800 ms.
     * startRestPhase restores 250 afterwards.
     */
    public void animateCountdown(final String newText) {
        ValueAnimator animator = ValueAnimator.ofFloat(250f, 92f, 18f);
        animator.setDuration(800);

        animator.addUpdateListener(animation -> onFontAnimUpdate(animator, animation));
        tvSeconds.setText(newText);

        animator.start();
    }
    /**
     * Locale code given to TTS only when the device locale is unsupported but the US locale is
     * available.
     */
    private String languageCode = "";
    /**
     * Viewers in the fragment
     */
    @BindView(R.id.btn_start_stop)
    ImageView btnStartStop;
    @BindView(R.id.ll_horizontal_progress)
    LinearLayout llProgressDrawable;
    @BindView(R.id.textContainer)
    LinearLayout textContainer;
    @BindView(R.id.maskBackground)
    View maskBackground;
    @BindView(R.id.rl_nutrition_video)
    RelativeLayout rlFullDisplay;
    @BindView(R.id.rl_next_video_preview)
    RelativeLayout rlNextVideoPreview;
    @BindView(R.id.tv_nameExercise)
    TextView tvNameExercise;
    @BindView(R.id.tv_seconds)
    TextView tvSeconds;
    @BindView(R.id.tv_next_exercise)
    TextView tvNextExercise;
    @BindView(R.id.btn_previous)
    ImageView btnPrevious;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.btn_go_back)
    Button btnGoBack;
    @BindView(R.id.rl_done)
    RelativeLayout vDone;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.animation_view_done)
    LottieAnimationView lottieAnimationViewDone;
    @BindView(R.id.animation_view_players)
    LottieAnimationView lottieAnimationViewPlayers;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.player_view_next)
    PlayerView playerViewNext;
    @BindView(R.id.rl_overlay)
    RelativeLayout viewOverlay;
    /**
     * Progress indicator manager
     */
    ProgressBar progressBar;
    /**
     * Adapter through which the list of movements is sent
     */
    AdapterExerciseVideo exerciseAdapter;
    /**
     * List of exercises
     */
    ArrayList<MediaItem> exercises;
    /**
     * Viewer for exercises in the workout
     */
    RecyclerView exerciseList;
    /**
     * List of movement items
     */
    List<WorkoutItem> workoutItems;
    /**
     * Builds the animators that slide the next-exercise preview, mask and text container in and
     * out.
     */
    private TransitionHelper transitionHelper;
    /**
     * Drives the small preview player. It shows the exercise after the current one in the preview
     * box.
     */
    private SinglePlayerController nextPlayerController;
    private VideoPlaylistPlayer playerController;
    /**
     * Window index of the last page selected by the list. onSaveInstanceState writes it as
     * "window".
     */
    private int savedWindowIndex;
    /**
     * Each exercise owns an equal integer share of the 1000-step bar, plus its own progress scaled
     * into that share. With 4 items, index 2 and exerciseProgress 500, the result is 250 * 2 + 500
     * / 4 = 625.
     */
    private int currentProgressValue() {
        int n = workoutItems.size();
        return (int) ((1000 / n) * currentIndex + (exerciseProgress / n));
    }
    /**
     * Transfer of TTS settings
     */
    HashMap<String, String> params;
    /**
     * Text to speech
     */
    private TextToSpeech textToSpeech;
    /**
     * Audio output
     */
    private MediaPlayer mediaPlayer;
    /**
     * Built once in onCreate and handed to both players in onCreateView, so video reads go through
     * the shared cache.
     */
    private DataSource.Factory cacheDataSourceFactory;
    /**
     * Preference store used for the start and finish tracking and for the finished-workout flag.
     */
    private PreferenceStore progressTracker;
    private Typeface typeface;
    /**
     * Gates onPageSelected. A page selection may reload the exercise only after onResume or a
     * pause, and it is used up by that reload or by resuming.
     */
    private boolean autoAdvanceAllowed = true;

    /**
     * Length of the intro countdown in milliseconds: letters in the exercise name times the item's
     * letter duration, plus its base duration. For example, a 6-letter name with 300 and 3000
     * gives 4800. Returns 0 when the index is out of range, the item is null or the name is empty.
     */
    private long currentExerciseDurationMillis() {
        if (exercises.size() <= currentIndex ||
                exercises.get(currentIndex) == null ||
                exercises.get(currentIndex).getName().length() <= 0) {
            return 0;
        }
        return exercises.get(currentIndex).getName().length() * exercises.get(currentIndex).getLetterDuration() + exercises.get(currentIndex).getBaseDuration();
    }

    /**
     * Method to start the timer
     *
     * @param millisInFuture    The time from which the countdown will go
     * @param countDownInterval Phase that is passed back with every tick
     */
    private void startTimer(long millisInFuture, int countDownInterval) {

        timer = new CountdownTimer();
        timer.setTickListener(this, countDownInterval);
        timer.setFinishListener(this);
        timer.start(millisInFuture);
    }

    /**
     * An ErrorDialog is shown when ConnectionChecker.check() returns true. The activity is backed
     * out of in either case.
     */
    private void onDoneClicked(View v) {
        if (new ConnectionChecker(getContext()).check()) {
            new ErrorDialog(getContext(), getActivity(), WorkoutsVideoFr.this).show();
        }
        ((Activity) getContext()).onBackPressed();
    }

    private void onPreviousClicked(View view) {
        goToPreviousExercise();
    }

    private void onNextClicked(View view) {
        goToNextExercise();
    }

    /**
     * TextToSpeech.ERROR is -1, so any other status counts as success. The engine prefers the
     * device locale, otherwise falls back to languageCode when the US locale is available, and
     * otherwise is dropped, after which speak calls only fail silently.
     */
    private void onTtsInit(int status) {
        if (status != -1) {
            if (!AppConstants.isDeviceLocaleSupported(textToSpeech)) {
                if (!AppConstants.isUsLocaleAvailable(textToSpeech)) {
                    textToSpeech = null;
                } else {
                    textToSpeech.setLanguage(new Locale(languageCode));
                }
            } else {
                textToSpeech.setLanguage(Locale.getDefault());
            }
        } else {
            textToSpeech = null;
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Acts only once per allowance: autoAdvanceAllowed is cleared below and set again only by
        // onResume and by pausing.
        if (!autoAdvanceAllowed) {
            return;
        }

        // Page selections made while a nav button is held are ignored, because those buttons
        // already call goToPrevious/NextExercise.
        if (!btnNext.isPressed() && !btnPrevious.isPressed()) {
            autoAdvanceAllowed = false;
            resetProgressUi();
            currentIndex = position;
            loadCurrentExercise();
            // Remembered so that a saved state points the playlist back at the same window.
            savedWindowIndex = position;
            if (playerController != null) {
                if (playerController.getPlayer() != null) {
                    playerController.getPlayer().seekTo(savedWindowIndex, C.TIME_UNSET);
                }
            }
        }

    }

    /**
     * Steps back one exercise and restarts it from its intro, keeping the video playlist on the
     * same index. Nothing happens at index 0.
     */
    private void goToPreviousExercise() {
        if (isValidIndex(currentIndex - 1)) {
            currentIndex--;
            loadCurrentExercise();
            if (playerController != null) {
                playerController.getPlayer().seekTo(currentIndex, C.TIME_UNSET);
            }
        }
    }

    /**
     * Steps forward one exercise and restarts it from its intro. Nothing happens on the last
     * exercise.
     */
    private void goToNextExercise() {
        if (isValidIndex(currentIndex + 1)) {
            currentIndex++;
            loadCurrentExercise();
            if (playerController.getPlayer() != null) {
                playerController.getPlayer().seekTo(currentIndex, C.TIME_UNSET);
            }
        }
    }

    /**
     * Dims whichever button has nowhere to go. With a single exercise the first branch applies, so
     * only the previous button is dimmed.
     */
    private void updateNavButtons() {
        if (currentIndex == 0) {
            btnPrevious.setAlpha(0.5f);
            btnNext.setAlpha(1f);
        } else if (currentIndex == workoutItems.size() - 1) {
            btnPrevious.setAlpha(1f);
            btnNext.setAlpha(0.5f);
        } else {
            // Middle of the list
            btnNext.setAlpha(1f);
            btnPrevious.setAlpha(1f);
        }
    }

    /**
     * Bounds are checked against the exercises list, which has one entry per workout item.
     */
    private boolean isValidIndex(int index) {
        return index >= 0 && index < exercises.size();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Players are created and released in pairs by Util.SDK_INT: at 23 or below here and in onPause,
        // above 23 in onStart and onStop. This branch also runs whenever the main player is gone.
        if (Util.SDK_INT <= 23 || playerController.getPlayer() == null) {
            // Only an existing player is torn down for a connection error. Otherwise both players
            // are built and refreshPlayers seeks them to currentIndex and currentIndex + 1.
            if (!isNetworkConnected() && !isExerciseCached(currentIndex) && playerController.getPlayer() != null) {
                timer.cancel();
                resetProgressUi();
                playerController.releasePlayer();
                nextPlayerController.releasePlayer();
                showConnectionError();
            } else {
                playerController.initializePlayer();
                nextPlayerController.initializePlayer();
                refreshPlayers();
            }
        }
        // Re-arms onPageSelected each time the fragment becomes visible.
        autoAdvanceAllowed = true;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * OK on the connection dialog leaves the screen, if the fragment is still attached.
     */
    private void onErrorDialogOk(DialogInterface dialog, int which) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Does nothing when playerController was never created. Otherwise both players are released
     * before the dialog appears, so no playback continues behind it.
     */
    private void showConnectionError() {
        if (playerController != null) {
            playerController.releasePlayer();
            nextPlayerController.releasePlayer();
            new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle("Error")
                    .setMessage("Connection Error")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> onErrorDialogOk(dialog, which))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * An exercise counts as downloaded when either its video file or its stream file sits in the
     * download directory under the name taken from its URL. For example, ".../clips/squat.mp4" is
     * looked up as "squat.mp4".
     */
    private boolean isExerciseCached(int position) {
        String videoFileName = fileNameFromUrl(exercises.get(position).getUrl());
        String gifFileName = fileNameFromUrl(exercises.get(position).getStreamUrl());
        File videoFile = new File(DownloadPaths.getDownloadDir(getContext()), videoFileName);
        File gifFile = new File(DownloadPaths.getDownloadDir(getContext()), gifFileName);
        return videoFile.exists() || gifFile.exists();
    }

    /**
     * Everything after the last '/'. With no '/' present, lastIndexOf gives -1, so the whole
     * string is returned.
     */
    private String fileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Reads go through the app-wide video cache, fall back to the default upstream source and
     * write what they fetch back into the cache. C.LENGTH_UNSET turns off splitting into cache
     * fragments, and FLAG_IGNORE_CACHE_ON_ERROR reads upstream once a cache error occurs.
     */
    private DataSource.Factory buildCacheDataSourceFactory(Context context) {
        Cache simpleCache = BaseApplication.getVideoCache(context);
        DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(context);
        CacheDataSink.Factory factory = new CacheDataSink.Factory()
                .setCache(simpleCache)
                .setFragmentSize(C.LENGTH_UNSET);
        return new CacheDataSource.Factory()
                .setCache(simpleCache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(factory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /**
     * Needs exercises built already, since the drawable is split into one segment per exercise.
     * The bar's max of 1000 matches the scale used by currentProgressValue.
     */
    private void setupProgressBar() {
        llProgressDrawable.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        ProgressDrawable progressDrawable = new ProgressDrawable(getResources().getColor(R.color.colorProgress), getResources().getColor(R.color.bg_color_), getResources().getColor(R.color.another_color));
        progressDrawable.setSegmentCount(exercises.size());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(getContext(), 40));
        progressBar.setLayoutParams(layoutParams);
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setMax(1000);
        progressBar.setPadding(0, 20, 0, 0);
        llProgressDrawable.addView(progressBar);
    }

    /**
     * Turns the remaining milliseconds into 0 to 1000 progress. With a 30000 ms exercise, total is
     * 30 s, so 15000 ms left gives 1000 - 15000 / 30 = 500, and 0 ms left gives 1000. The circle
     * shows it only in phase 2; other phases show the item's duration with an empty ring.
     */
    public void updateCircleProgress(long millis) {
        long total = exercises.get(currentIndex).getDuration() / 1000L;
        exerciseProgress = 1000L - (millis / total);
        if (currentPhase == RELAX_NUMBER_KEY) {
            circleProgress.setProgress(exerciseProgress);
            secondsElapsed = (int) (millis / 1000);
            circleProgress.setText("" + secondsElapsed);
        } else {
            circleProgress.setText(String.valueOf(workoutItems.get(currentIndex).getDuration()));
            circleProgress.setProgress(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above SDK 23 players are built here. Here the offline check looks at the first exercise.
        if (Util.SDK_INT > 23) {
            if (!isNetworkConnected() && !isExerciseCached(0)) {
                timer.cancel();
                resetProgressUi();
                playerController.releasePlayer();
                showConnectionError();
            } else {
                playerController.initializePlayer();
                nextPlayerController.initializePlayer();
            }
        }
        if (timer != null && lastTickMillis != 0) {
            currentPhase = savedPhase;
            currentIndex = savedExerciseIndex;
            // Restores the phase and exercise saved in onStop and rebuilds the UI for them. The timer
            // is cancelled again at the end, so the workout comes back paused (onStop cleared
            // isPlaying) and togglePlayPause resumes it from lastTickMillis.
            startTimer(lastTickMillis, currentPhase);

            // The done screen comes back when onStop happened during the last exercise's rest
            // phase. Otherwise the overlay follows isPlaying, which onStop left false, so the
            // pause overlay shows.
            if (currentIndex == exercises.size() - 1 && currentPhase == REST_NUMBER_KEY) {
                vDone.setVisibility(View.VISIBLE);
            } else {
                setOverlayVisible(isPlaying);
            }

            updateCircleProgress(lastTickMillis);
            updateProgressBar();
            if (nextPlayerController.getPlayer() == null) {
                nextPlayerController.initializePlayer();
            }
            refreshPlayers();
            // The saved line is written back only in phases 1 and 3, into the view it came from.
            if ((currentPhase == EXERCISE_NUMBER_KEY) || (currentPhase == REST_NUMBER_KEY)) {
                if (showingExerciseName) {
                    tvNameExercise.setText(savedText);
                } else {
                    tvSeconds.setText(savedText);
                }
            }
            timer.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Above 23 the players are released here and rebuilt in onStart.
        if (Util.SDK_INT > 23) {
            playerController.releasePlayer();
            nextPlayerController.releasePlayer();
        }

        // Saved for onStart. The visible line is kept too: the exercise name when it is showing outside
        // the rest phase, otherwise the seconds text.
        savedPhase = currentPhase;
        savedExerciseIndex = currentIndex;
        if (timer != null) {
            timer.cancel();
        }
        // Marks the workout as paused, so onStart shows the overlay and togglePlayPause restarts
        // the timer from lastTickMillis.
        isPlaying = false;

        playClockTick(false);

        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        // Phase 3 always saves the seconds text, even when the name view is visible.
        if (tvNameExercise.getVisibility() != View.GONE && currentPhase != REST_NUMBER_KEY) {
            savedText = tvNameExercise.getText().toString();
            showingExerciseName = true;
        } else {
            savedText = tvSeconds.getText().toString();
            showingExerciseName = false;
        }
    }

    /**
     * Runs the intro countdown. Below 1 s it shows and speaks GO once. Between 1001 and 3999 ms it
     * speaks each whole second: 2500 ms gives 2. Earlier, while more than 5000 ms remain and the
     * intro has run at least 1 s, it announces and shows the exercise name once. With an 8000 ms
     * intro that window is 5000 to 7000 ms.
     */
    private void onExerciseTick(long millisUntilFinished) {
        secondsLeft = (int) (millisUntilFinished / 1000);
        if (millisUntilFinished < 1000 && !goAnnounced) {
            animateCountdown("GO");
            speak("Go!");
            goAnnounced = true;
        } else if (millisUntilFinished > 1001 && millisUntilFinished < 3999 && lastAnnouncedSecond != secondsLeft) {
            lastAnnouncedSecond = secondsLeft;
            tvNameExercise.setVisibility(View.GONE);
            animateCountdown(secondsLeft + "");
            speak(secondsLeft + "");
        } else if (millisUntilFinished > 5000 && millisUntilFinished < (currentExerciseDurationMillis() - 1000) && lastAnnouncedSecond != -1) {
            lastAnnouncedSecond = -1;
            speak(exercises.get(currentIndex).getName());
            tvNameExercise.setVisibility(View.VISIBLE);
            tvNameExercise.setText(exercises.get(currentIndex).getName());
        } else {
            circleProgress.setText(String.valueOf(workoutItems.get(currentIndex).getDuration()));
        }
    }

    /**
     * Acts once per whole second of the rest timer. It updates the seconds text and, at 2 s left,
     * hides any next-exercise preview over 1000 ms.
     */
    private void onRestTick(long millisUntilFinished) {
        int newSecond = (int) (millisUntilFinished / 1000);
        currentSecond = newSecond;
        if (lastAnnouncedSecond == currentSecond) {
            /* Если секунда всё еще не изменилась */
            return;
        }
        lastAnnouncedSecond = currentSecond;
        tvSeconds.setText(currentSecond + "");
        if (currentSecond == 2) {
            if (nextPreviewShown) {
                nextPlayerController.stopPreview();
                transitionHelper.hidePreview(rlNextVideoPreview, maskBackground, textContainer).setDuration(1000).start();
                nextPreviewShown = false;
            }

        }
    }

    /**
     * Phase-2 cues, checked in order so that only one fires per tick. Half of a 30000 ms exercise
     * is 15 s, which speaks "Half way there!". At 10 s it speaks "10 more seconds!". At 6 s it
     * opens the preview of the next exercise unless this is the last one. From 5 to 1 it speaks
     * the number, and at 0 it beeps once. With a 12000 ms exercise, half way is also 6, so the
     * half-way cue takes that second.
     */
    private void onWorkoutTick(long millisUntilFinished) {
        exerciseSecondsLeft = (int) (millisUntilFinished / 1000);
        if ((exercises.get(currentIndex).getDuration() / 2000) == exerciseSecondsLeft && lastAnnouncedSecond != exerciseSecondsLeft) {
            lastAnnouncedSecond = exerciseSecondsLeft;
            speak("Half way there!");
        } else if (exerciseSecondsLeft == 10 && lastAnnouncedSecond != exerciseSecondsLeft) {
            lastAnnouncedSecond = exerciseSecondsLeft;
            speak("10 more seconds!");
        } else if (exerciseSecondsLeft == 6 && currentIndex < (exercises.size() - 1) && !nextPreviewShown) {
            nextPreviewShown = true;
            transitionHelper.showPreview(rlNextVideoPreview, maskBackground, textContainer).setDuration(1000).start();
            tvNextExercise.setText(exercises.get(currentIndex + 1).getName());
            // The preview player is given the current index and shows the exercise after it.
            nextPlayerController.startPreview(currentIndex);
        } else if (exerciseSecondsLeft < 6 && exerciseSecondsLeft > 0 && lastAnnouncedSecond != exerciseSecondsLeft) {
            lastAnnouncedSecond = exerciseSecondsLeft;
            speak(exerciseSecondsLeft + "");
        } else if (exerciseSecondsLeft == 0) {
            if (lastAnnouncedSecond == exerciseSecondsLeft) {
                /* Секунда всё еще не изменилась */
                return;
            }
            lastAnnouncedSecond = exerciseSecondsLeft;
            playBeep();
        }
    }

    String savedText;

    /**
     * QUEUE_FLUSH cuts off whatever is still being spoken. Any exception is swallowed, including
     * the one from a null engine after a failed init. params carries the utterance id that the
     * progress listener needs.
     */
    private void speak(String text) {
        try {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        } catch (Exception exception) {
        }
    }

    private static void onAudioFocusChanged(int focusChange) {
    }

    /**
     * A listener that ignores focus changes, kept static so abandonAudioFocus can pass it.
     */
    private static AudioManager.OnAudioFocusChangeListener audioFocusListener =
            i -> onAudioFocusChanged(i);

    /**
     * Called after each finished utterance. Failures such as a missing service are swallowed.
     */
    public static void abandonAudioFocus(Context context) {
        try {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        } catch (Exception exception) {
        }
    }


    @Override
    public void onTick(long millisUntilFinished, int newState) {
        switch (newState) {
            case EXERCISE_NUMBER_KEY:
                lastTickMillis = millisUntilFinished;
                onExerciseTick(millisUntilFinished);
                break;
            case RELAX_NUMBER_KEY:
                lastTickMillis = millisUntilFinished;
                updateCircleProgress(millisUntilFinished);
                updateProgressBar();
                onWorkoutTick(millisUntilFinished);
                break;
            case REST_NUMBER_KEY:
                lastTickMillis = millisUntilFinished;
                onRestTick(millisUntilFinished);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheDataSourceFactory = buildCacheDataSourceFactory(getContext());
        workoutItems = new ArrayList<>();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // getParcelableArrayList may yield null. buildPlaylistItems and onCreateView both
            // check for it.
            workoutItems = arguments.getParcelableArrayList("workout");
            isOfflineMode = AppConstants.offlineMode;
        }
        languageCode = LocalizedStrings.getLanguageCode();

        exercises = new ArrayList<MediaItem>(buildPlaylistItems());
        totalDurationMillis = totalDuration(exercises);
        exerciseStartTimes = buildStartTimes(exercises);

        /* Init text to spech engine */
        AppConstants.initLanguageMap();
        // Android only reports utterance progress, and so only reaches onDone here, for utterances
        // that carry KEY_PARAM_UTTERANCE_ID.
        params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "7456");

        textToSpeech = new TextToSpeech(getActivity(), (status) -> onTtsInit(status));
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            // Releases audio focus once each utterance ends, if the fragment is still attached.
            @Override
            public void onDone(String utteranceId) {
                Log.e("Audio", "Abandon");
                if (getContext() != null) {
                    abandonAudioFocus(getContext());
                }
            }

            @Override
            public void onError(String utteranceId) {
            }
        });

        progressTracker = new PreferenceStore(getContext());

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/helvetica_bold_font.ttf");
        // Track the workout start
        AppTracker.trackWorkoutStarted(progressTracker);
        //Tracks analytics for the workout view when it starts.
        DelayedTracker.postEvent("[View] Workout Started");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupProgressBar must run after binding, because it adds the bar to the bound container.
        rootView = inflater.inflate(R.layout.fragment_workouts_video, container, false);
        ButterKnife.bind(this, rootView);
        //  initialize progress bar
        setupProgressBar();
        currentIndex = 0;
        nextPreviewShown = false;

        circleProgress = rootView.findViewById(R.id.circle_progress);
        circleProgress.setStartPositionInDegrees(-90);

        circleProgress.setRoundEdgeProgress(true);
        circleProgress.setProgressColor(getResources().getColor(R.color.colorProgress));
        circleProgress.setTextSize(110);
        circleProgress.setTypeFace(typeface);
        // The circle starts by showing the first item's duration in seconds.
        if (workoutItems != null && workoutItems.get(0) != null) {
            circleProgress.setText(String.valueOf(workoutItems.get(0).getDuration()));
        }
        // Also fills screenWidthPixels, which the small-screen check and the adapter below depend
        // on.
        if (isLargeScreen()) {
            /* Если это большой экран */
            btnStartStop.setPadding(0, 0, 0, 0);
            circleProgress.getLayoutParams().width = 230;
            circleProgress.getLayoutParams().height = 230;
        } else {
            if (screenWidthPixels <= 550) {
                circleProgress.setTextSize(DensityUtils.spToPx(36f, getContext()));
            }
        }
        circleProgress.setTextSize(DensityUtils.spToPx(50f, getContext()));

        //initialize done view animation view
        lottieAnimationViewDone.setImageAssetsFolder("images/");
        lottieAnimationViewDone.setAnimation("dataSimple.json");
        lottieAnimationViewDone.loop(true);
        lottieAnimationViewPlayers.setImageAssetsFolder("images/");
        lottieAnimationViewPlayers.setAnimation("dataRounded.json");
        lottieAnimationViewPlayers.loop(true);
        transitionHelper = new TransitionHelper(getContext());
        transitionHelper.prepare();
        // The two players share the exercises list. The preview player uses the second PlayerView.
        nextPlayerController = new SinglePlayerController(getContext(), exercises, playerViewNext, isOfflineMode);
        playerController = new VideoPlaylistPlayer(getContext(), exercises, playerView, isOfflineMode);
        exerciseList = rootView.findViewById(R.id.recyclerView_Exercises);
        exerciseList.setHasFixedSize(true);
        exerciseList.setLayoutManager(new LinearLayoutManager(getContext()));
        exerciseAdapter = new AdapterExerciseVideo(exercises, getContext(), this, screenWidthPixels);
        exerciseList.setAdapter(exerciseAdapter);
        exerciseAdapter.setSelectedPosition(currentIndex);
        // Only a view created while timer is null starts the intro timer. onDestroy clears timer, so the
        // next view starts over.
        if (timer == null) startTimer(currentExerciseDurationMillis(), currentPhase);
        // Debounced so that a quick double tap does not pause and resume at once.
        btnStartStop.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                togglePlayPause();
            }
        });
        btnPrevious.setOnClickListener(view -> onPreviousClicked(view));
        btnNext.setOnClickListener(view -> onNextClicked(view));
        btnGoBack.setOnClickListener(view -> onBackClicked(view));
        updateNavButtons();
        btnDone.setOnClickListener(view -> onDoneClicked(view));
        // Tapping the video area toggles play and pause only while the done screen is hidden.
        rlFullDisplay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (vDone.getVisibility() == View.GONE) {
                    togglePlayPause();
                }
            }
        });

        rlNextVideoPreview.setOnClickListener(view -> onPreviewClicked(view));

        // Player setup runs only for a player that does not exist yet, so a recreated view does
        // not build a second player over a live one.
        if (playerController.getPlayer() == null) {
            playerController.setup(savedInstanceState, currentIndex, cacheDataSourceFactory);
            nextPlayerController.setup(savedInstanceState, cacheDataSourceFactory);
        }

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

        return rootView;
    }

    private void onBackClicked(View v) {
        ((Activity) getContext()).onBackPressed();
    }

    /**
     * While playing (overlay hidden), tapping the preview jumps to the next exercise. While
     * paused, it resumes instead.
     */
    private void onPreviewClicked(View v) {
        if (viewOverlay.getVisibility() == View.GONE) {
            goToNextExercise();
        } else {
            togglePlayPause();
        }
    }

    /**
     * Sum in milliseconds, so three 30-second items give 90000.
     */
    private long totalDuration(ArrayList<MediaItem> items) {
        long sum = 0;
        for (int i = 0; i < items.size(); i++) {
            sum += items.get(i).getDuration();
        }
        return sum;
    }

    // Start time of each exercise, beginning with 0
    private ArrayList<Long> buildStartTimes(ArrayList<MediaItem> items) {
        ArrayList<Long> arr = new ArrayList<>();
        long sum = 0;
        arr.add(0L);
        // Durations of 30000 and 45000 give [0, 30000, 75000]. The last entry equals the total.
        for (int i = 0; i < items.size(); i++) {
            sum += items.get(i).getDuration();
            arr.add(sum);
        }
        return arr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer = null;
        playClockTick(false);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        savedPhase = 0;
        savedExerciseIndex = 0;
        savedText = "";
        nextPreviewShown = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        playerController.saveState();
        outState.putBoolean("play_when_ready", true);
        outState.putInt("window", savedWindowIndex);
        outState.putLong("position", C.TIME_UNSET);
        super.onSaveInstanceState(outState);
    }

    /**
     * Copies the animator's current float into the seconds view's text size.
     */
    private void onFontAnimUpdate(ValueAnimator animator, ValueAnimator animation) {
        tvSeconds.setTextSize((Float) animator.getAnimatedValue());
    }

    /** A phase's timer has run out: the phase it was started with moves on. */
    @Override
    public void onTimerFinished(int phase) {
        onControlAction(phase);
    }

    @Override
    public void onControlAction(int key) {
        if (key == EXERCISE_NUMBER_KEY) {
            startRestPhase();
        } else if (key == RELAX_NUMBER_KEY) {
            beginFinishPhase();
        } else if (key == REST_NUMBER_KEY) {
            advanceOrFinish();
        }
    }

    /**
     * Starts phase 2 with the exercise's full duration. It hides the countdown text and restores
     * the size that animateCountdown shrank, re-arms GO for the next intro and beeps.
     */
    private void startRestPhase() {
        currentPhase = RELAX_NUMBER_KEY;
        long dur = exercises.get(currentIndex).getDuration();
        startTimer(dur, currentPhase);
        tvSeconds.setVisibility(View.GONE);
        goAnnounced = false;
        tvSeconds.setTextSize(250);
        playBeep();
    }

    /**
     * Starts phase 3 with the item's rest duration, which is 0 for the last item. The clock tick
     * sound plays only when another exercise follows.
     */
    private void beginFinishPhase() {
        currentPhase = REST_NUMBER_KEY;
        long dur = exercises.get(currentIndex).getRestDuration();
        startTimer(dur, currentPhase);
        resetProgressUi();

        if (currentIndex < exercises.size() - 1) {
            playClockTick(true);
        }
    }

    /**
     * Either starts the next exercise's intro and moves the playlist, or ends the workout. Both
     * paths clear the seconds text and stop the tick sound.
     */
    private void advanceOrFinish() {

        if (isValidIndex(currentIndex + 1)) {
            speak("Great job!");
            currentPhase = EXERCISE_NUMBER_KEY;
            currentIndex++;
            startTimer(currentExerciseDurationMillis(), currentPhase);
            exerciseAdapter.setSelectedPosition(currentIndex);
            if (playerController.getPlayer() != null) {
                playerController.getPlayer().seekTo(currentIndex, C.TIME_UNSET);
            }
        } else {
            // Finishing records the event, shows the done screen, sets the finished flag in
            // preferences and releases the main player.
            AppTracker.trackWorkoutFinished(progressTracker);
            vDone.setVisibility(View.VISIBLE);
            speak("The workout is done!");
            progressTracker.putBoolean(AppConstants.finishedWorkKey, true);
            if (playerController != null) {
                if (playerController.getPlayer() != null) {
                    playerController.getPlayer().release();
                }
            }
        }

        tvSeconds.setText("");
        playClockTick(false);
    }

    private void playClockTick(boolean play) {
        // The tick sound only starts in the rest phase, and a previous MediaPlayer is released before
        // a new one replaces it. Any other call just stops playback.
        if (play && currentPhase == REST_NUMBER_KEY) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.clock_tick);
            mediaPlayer.start();
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    /**
     * Durations are stored in milliseconds from second values: 45 becomes 45000. Names are
     * translated here, so every spoken or shown name is the localized one.
     */
    private ArrayList<MediaItem> buildPlaylistItems() {

        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        if (workoutItems != null) {
            for (int j = 0; j < workoutItems.size(); j++) {
                String title = workoutItems.get(j).getExercise().getVideoUrl();
                String preview = workoutItems.get(j).getExercise().getGifUrl();
                String url = workoutItems.get(j).getExercise().getImageUrl();
                MediaItem item = new MediaItem();
                item.setDuration(workoutItems.get(j).getDuration() * 1000);
                item.setId(workoutItems.get(j).getExercise().getId());
                item.setName(LocalizedStrings.translate(workoutItems.get(j).getExercise().getName()));
                item.setUrl(title);
                item.setInternalUrl(workoutItems.get(j).getExercise().getVideoFullHd());
                item.setStreamUrl(preview);
                item.setImageUrl(url);
                // Only the last exercise gets no rest. Three items with 15 s rest give 15000,
                // 15000 and 0.
                if (j < (workoutItems.size() - 1))
                    item.setRestDuration(workoutItems.get(j).getRestTime() * 1000);
                else
                    item.setRestDuration(0);
                mediaItems.add(j, item);
            }
        }
        return mediaItems;
    }

    @Override
    public void onPause() {
        super.onPause();
        // At 23 or below the players are released here, pairing with the initialization in onResume.
        if (Util.SDK_INT <= 23) {
            playerController.releasePlayer();
            nextPlayerController.releasePlayer();
        }
    }

    /**
     * Shares mediaPlayer with the clock tick, so a beep releases any tick sound that is playing.
     * Skipped when detached.
     */
    private void playBeep() {
        if (getContext() != null) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }

            mediaPlayer = MediaPlayer.create(getContext(), R.raw.beep_sound);
            mediaPlayer.start();


        }
    }

    /**
     * Returns the UI to a playing, empty state. The circle shows 0, the countdown text is visible
     * and blank, the name is hidden and the overlay is hidden. It also sets lastAnnouncedSecond to
     * -1.
     */
    private void resetProgressUi() {
        circleProgress.setText("0");
        exerciseProgress = 0;
        circleProgress.setProgress(0f);
        tvSeconds.setVisibility(View.VISIBLE);
        tvSeconds.setText("");
        tvNameExercise.setVisibility(View.GONE);
        lastAnnouncedSecond = -1;
        isPlaying = true;
        setOverlayVisible(true);
    }

    /**
     * Restarts currentIndex from its intro. It runs when connected, or when not in offline mode
     * and the exercise's files are downloaded. Otherwise the main player is released and the
     * connection error is shown.
     */
    private void loadCurrentExercise() {
        timer.cancel();
        resetProgressUi();
        if (isNetworkConnected() || (!isOfflineMode && isExerciseCached(currentIndex))) {
            updateNavButtons();
            currentPhase = EXERCISE_NUMBER_KEY;
            startTimer(currentExerciseDurationMillis(), currentPhase);
            progressBar.setProgress(currentProgressValue());
            if (playerController != null) {
                if (playerController.getPlayer() != null) {
                    playerController.getPlayer().setPlayWhenReady(isPlaying);
                }
            }
            exerciseAdapter.setSelectedPosition(currentIndex);
            // 0 rather than -1, so the intro will announce the exercise name.
            lastAnnouncedSecond = 0;
            // A zero duration hides any open preview at once.
            transitionHelper.hidePreview(rlNextVideoPreview, maskBackground, textContainer).setDuration(0).start();
            nextPreviewShown = false;
        } else {
            playerController.releasePlayer();
            showConnectionError();
        }
    }

    /**
     * Puts the main player on currentIndex and the preview player on the next index, both
     * following isPlaying. Any exception is swallowed.
     */
    public void refreshPlayers() {
        try {
            if (playerController.getPlayer() != null) {
                exerciseAdapter.setSelectedPosition(currentIndex);
                playerController.getPlayer().seekTo(currentIndex, C.TIME_UNSET);
                playerController.getPlayer().setPlayWhenReady(isPlaying);
            }
            if (nextPlayerController.getPlayer() != null) {
                nextPlayerController.getPlayer().seekTo(currentIndex + 1, C.TIME_UNSET);
                nextPlayerController.getPlayer().setPlayWhenReady(isPlaying);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Resuming starts a new timer from the last tick's remaining time in the same phase. Pausing
     * cancels it. The tick sound plays again only in phase 3.
     */
    private void togglePlayPause() {
        if (!isPlaying) {
            playClockTick(true);
            startTimer(lastTickMillis, currentPhase);
            speak("Resuming workout.");
            // Resuming uses up the page-selection allowance, and pausing grants it back.
            autoAdvanceAllowed = false;
        } else {
            playClockTick(false);
            timer.cancel();
            speak("Pausing workout.");
            autoAdvanceAllowed = true;
        }

        isPlaying = !isPlaying;
        setOverlayVisible(isPlaying);

        if (playerController.getPlayer() != null) {
            playerController.getPlayer().setPlayWhenReady(isPlaying);
        }
    }
    /**
     * The argument is the playing state. true hides the pause overlay and restarts an open
     * preview, false shows the overlay and stops it.
     */
    private void setOverlayVisible(boolean visible) {

        if (visible) {

            viewOverlay.setVisibility(View.GONE);

            if (nextPreviewShown) {
                nextPlayerController.startPreview(currentIndex);
            }

        } else {

            viewOverlay.setVisibility(View.VISIBLE);

            if (nextPreviewShown) {
                nextPlayerController.stopPreview();
            }

        }
    }

    /**
     * Diagonal in inches from pixel size and dpi. A 1080x1920 screen at 420 dpi gives about 2.57
     * by 4.57 inches, roughly 5.24, so it is not large.
     */
    private boolean isLargeScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        // Side effect: fills screenWidthPixels, which onCreateView reads right after for the small-screen
        // text size and passes to the adapter, so this call must come first.
        screenWidthPixels = displayMetrics.widthPixels;
        int screenHeightPixels = displayMetrics.heightPixels;
        float yInches = screenHeightPixels / displayMetrics.ydpi;
        float xInches = screenWidthPixels / displayMetrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        if (diagonalInches >= 6.5) {
            // 6.5inch device or bigger
            return true;
        } else {
            // smaller device
            return false;
        }
    }
}
