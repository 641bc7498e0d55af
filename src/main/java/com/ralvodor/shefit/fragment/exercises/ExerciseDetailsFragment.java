/*
 * Shows one exercise: its video in a cache-backed player, its body parts, equipment and name, and
 * its description split into numbered steps. onCreate reads the Exercise from the arguments. It
 * builds one MediaItem with three video URLs, sizes the player to two-thirds of the screen height
 * and parses the steps for the current language. onViewCreated binds the views, creates the
 * VideoPlaylistPlayer and fills the texts and the step table. Above API 23 the player lives from
 * onStart to onStop; at 23 and below it lives from onResume to onPause. A successful download
 * reported through DownloadCallback re-creates the player.
 */
package com.ralvodor.shefit.fragment.exercises;

import com.google.android.exoplayer2.C;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.R;

import app.helpers.LocalizedStrings;
import app.model.Exercise;
import app.player.VideoPlaylistPlayer;

import download.DownloadCallback;

import media.MediaItem;

import java.util.ArrayList;

import com.google.android.exoplayer2.util.Util;

import utils.ViewUtils;

import storage.DownloadDialog;
import storage.StorageChecker;

import callbacks.PlaybackCallbacks;

public class ExerciseDetailsFragment extends Fragment implements DownloadCallback, PlaybackCallbacks {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.textBodyInfo)
    TextView textBodyInfo;
    @BindView(R.id.textNeedInfo)
    TextView textNeedInfo;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.nameExercise)
    TextView nameExercise;
    private Context context;
    private VideoPlaylistPlayer playerHelper;
    private DataSource.Factory dataSourceFactory;
    /**
     * Height in pixels, set in onCreate to two-thirds of the screen height and applied to the
     * player view in onViewCreated.
     */
    int playerHeight;
    Exercise exercise;
    ArrayList<MediaItem> mediaItems;
    /**
     * One entry per description step, parsed in onCreate. It stays null when no exercise arrives
     * or the language is neither "en" nor "ru", and showSteps then adds no rows.
     */
    String[] steps;
    /**
     * Stays empty unless an exercise is read in onCreate; both step parsing and showSteps branch
     * on it.
     */
    private String language = "";


    /**
     * Reads are served from the app's download cache, and misses are fetched from the upstream
     * source and written back into that cache. FLAG_IGNORE_CACHE_ON_ERROR makes reads bypass the
     * cache after a cache read error instead of failing playback.
     */
    private DataSource.Factory createDataSourceFactory(Context context) {
        Cache cache = BaseApplication.getDownloadCache(context);
        com.google.android.exoplayer2.upstream.DefaultDataSource.Factory upstreamFactory =
                new com.google.android.exoplayer2.upstream.DefaultDataSource.Factory(context);
        // An unset fragment size writes each cached resource as one file instead of
        // splitting it into fixed-size pieces.
        CacheDataSink.Factory cacheWriteDataSinkFactory =
                new CacheDataSink.Factory().setCache(cache).setFragmentSize(C.LENGTH_UNSET);
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(cacheWriteDataSinkFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /**
     * The download dialog gets this fragment as its DownloadCallback. The screen is then left
     * through the activity's back handling whether or not the dialog was shown, and the cast
     * requires the context to be an Activity.
     */
    private void onBackClicked(View v) {
        if (new StorageChecker(getContext()).shouldShowDialog()) {
            new DownloadDialog(getContext(), getActivity(), this).show();
        }
        if (getContext() != null) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    /**
     * The exercise travels in the arguments bundle under "exercise", and onCreate reads it back with
     * that same key.
     */
    public static ExerciseDetailsFragment newInstance(Exercise exercise) {
        ExerciseDetailsFragment fragment = new ExerciseDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("exercise", exercise);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * ViewUtils.setupView runs only when both a context and the view exist, so a detached fragment
     * skips it.
     */
    private void clearViewFocus(View v) {
        if (getContext() != null && v != null) {
            ViewUtils.setupView(getContext(), v, true);
        }
    }

    /**
     * A successful download releases and re-creates the player while the screen is shown. A failed
     * one leaves the current player as it is.
     */
    @Override
    public void onComplete(boolean success) {
        if (success && getView() != null) {
            if (playerHelper != null) {
                playerHelper.release();
                playerHelper.initPlayer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // At API 23 and below the player is rebuilt on every resume, since onPause released it.
        // Above 23 it is rebuilt here only when the helper holds no player.
        if (Util.SDK_INT <= 23 || playerHelper.getPlayer() == null) {
            if (playerHelper != null) {
                playerHelper.release();
            }
            playerHelper.initPlayer();
        }
    }

    /**
     * Above API 23 the player is created here and released in onStop/onDestroy. At 23 and below, onResume and onPause
     * handle this instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Releasing before initPlayer keeps an earlier player from staying alive when onStart runs
        // again.
        if (Util.SDK_INT > 23) {
            if (playerHelper != null) {
                playerHelper.release();
            }
            playerHelper.initPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            playerHelper.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        clearViewFocus(top);
        // A new helper is made for each created view with the single media item. When it has no
        // player yet, its state is restored at index 0 with the cache-backed factory.
        playerHelper = new VideoPlaylistPlayer(getContext(), mediaItems, playerView, false);
        if (playerHelper.getPlayer() == null) {
            playerHelper.restoreState(savedInstanceState, 0, dataSourceFactory);
        }

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        // The height must be set before the view is laid out, or the layout's own height is used.
        playerView.getLayoutParams().height = playerHeight;
        // Goes through the download-success path so the player is released and initialized now
        // that the view exists.
        onComplete(true);
        textBodyInfo.setText(LocalizedStrings.translate(exercise.getBodyParts()));
        textNeedInfo.setText(LocalizedStrings.translate(exercise.getEquipment()));
        back.setOnClickListener(clickedView -> onBackClicked(clickedView));
        nameExercise.setText(LocalizedStrings.translate(exercise.getName()));
        showSteps(view, steps);
    }

    /**
     * Converts density-independent pixels for this screen; for example 10 dp at density 2.0 gives
     * 20 px.
     */
    public float dpToPx(Context context, int valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Each non-empty entry becomes one TableRow holding an inflated item_steps view, with a
     * numbered label and body text in the theme's colorPrimaryDark. The counter advances only for
     * non-empty entries, so labels stay consecutive. For example, splitting "Шаг 1 : a Шаг 2 : b"
     * on "Шаг " gives "", "1 : a " and "2 : b". The empty first piece is skipped, and the rest
     * become rows 1 and 2 with bodies "a " and "b".
     */
    public void showSteps(View view, String[] data) {
        TableLayout text = (TableLayout) view.findViewById(R.id.tableSteps);
        TypedValue typedValue = new TypedValue();
        if (getActivity() != null) {
            getActivity().getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);

        }
        // Without an activity the attribute is never resolved and the color value stays 0.
        final int color = typedValue.data;

        if (data != null && getContext() != null && data.length != 0) {
            int counter = 0;
            for (String x : data) {
                String textStep = "Step ";
                if (x.length() > 0) {
                    // Removes the "N : " prefix whose number matches this row's position, for
                    // example "2 : " from the second row.
                    if (!language.equals("en")) {
                        x = x.replace((counter + 1) + " : ", "");
                    }
                    TableRow tableRow = new TableRow(getContext());
                    tableRow.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    TableRow.LayoutParams p2 = new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT);
                    // 10 dp margins above and below each row.
                    p2.setMargins(0,  (int) dpToPx(getContext(), 10),
                            0, (int) dpToPx(getContext(), 10));
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View rowView = inflater.inflate(R.layout.item_steps, tableRow, false);
                    TextView textStepView = rowView.findViewById(R.id.step);
                    if (language.equals("en")) {
                        textStep = "Step " + (counter + 1);
                    } else if (language.equals("ru")) {
                        textStep = "Шаг " + (counter + 1);
                    }
                    textStepView.setText(textStep);
                    textStepView.setTextColor(color);
                    TextView textBody = rowView.findViewById(R.id.stepInfo);
                    rowView.setLayoutParams(p2);
                    textBody.setText(x);
                    textBody.setTextColor(color);
                    tableRow.addView(rowView);
                    // Inserting at index counter places the rows at the top of the table, in
                    // order, ahead of any children the layout already holds.
                    text.addView(tableRow, counter);
                    counter += 1;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // For example, a 1920 px tall screen gives 1920 - 640 = 1280 px for the player.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        playerHeight = displayMetrics.heightPixels;
        playerHeight = playerHeight - (playerHeight / 3);

        dataSourceFactory = createDataSourceFactory(context);
        mediaItems = new ArrayList<>();
        Bundle b = getArguments();
        if (b != null) {
            exercise = b.getParcelable("exercise");
        }
        if (exercise != null) {
            String linkVideo = exercise.getVideo();
            String linkVideoFullHD = exercise.getVideoFullHd();
            String linkVideoLowQuality = exercise.getVideoLowQuality();
            // The three quality variants of the same video share one item; its other fields are
            // empty or zero.
            mediaItems.add(new MediaItem("", linkVideo, linkVideoFullHD, linkVideoLowQuality, 0L, 0L, ""));
            String textDescription = LocalizedStrings.translate(exercise.getDescription());
            language = LocalizedStrings.getLanguage();
            // English descriptions are split per line. Russian ones are split on the "Шаг " marker
            // when present, and per line otherwise.
            if (language.equals("en")) {
                steps = textDescription.split("\\n");
            } else if (language.equals("ru")) {
                if (textDescription.contains("Шаг")) {
                    steps = textDescription.split("Шаг ");
                } else {
                    steps = textDescription.split("\\n");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exercise_details, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Above API 23 the helper is released here as well, after onStop has already released it.
        if (Util.SDK_INT > 23) {
            playerHelper.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // At 23 and below, pausing frees the player and onResume rebuilds it.
        if (Util.SDK_INT <= 23) {
            playerHelper.release();
        }
    }
}
