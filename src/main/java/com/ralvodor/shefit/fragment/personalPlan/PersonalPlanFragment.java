/*
 * Shows a week plan screen with a horizontal strip of days, the selected day's workout and meal
 * cards, a workout video preview and a weather badge. The fragment implements WeekPlanView, so the
 * presenter hands it the week, the highlighted day, the day title, the temperature and the weather
 * icon. showWorkoutPlans fills the adapter, gives the days to the playback controller and selects
 * a day through onDayClick, which sets the cover photo, the titles and the player position.
 * Weather needs the coarse location permission, then an optional GPS check, then LocationTracker
 * coordinates passed to the presenter. onCreate must run before onViewCreated, because it builds
 * the preferences, presenter, cache factory and animation helper that the view setup uses.
 */
package com.ralvodor.shefit.fragment.personalPlan;

import com.google.android.exoplayer2.C;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.shefit.BaseApplication;
import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.nutrition.NutritionDayFr;
import com.ralvodor.shefit.fragment.personalPlan.adapter.AdapterWeekDays;
import com.ralvodor.shefit.fragment.workouts.WorkoutsExercisesFr;

import app.helpers.AnimationHelper;
import app.helpers.AppConstants;
import app.helpers.ImageOptions;
import app.helpers.LocalizedStrings;
import app.helpers.PaywallConfig;
import app.model.Workout2;
import app.player2.PlaybackController;

import prefs.PreferenceStore;

import ui.RecyclerViewHelper;

import utils.ViewUtils;

import callbacks.DayClickListener;
import callbacks.PlaybackCallbacks;

import com.google.android.exoplayer2.util.Util;

import model.DayItem;

import location.LocationTracker;

import workout.WeekPlanPresenter;
import workout.WeekPlanView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PersonalPlanFragment extends Fragment implements WeekPlanView, DayClickListener, PlaybackCallbacks {
    @BindView(R.id.recyclerWeekDay)
    RecyclerView recyclerWeekDay;

    @BindView(R.id.coverPhotoMeal)
    ImageView coverPhotoMeal;

    @BindView(R.id.player_view_next)
    PlayerView playerView;

    @BindView(R.id.titleWorkout)
    TextView titleWorkout;

    @BindView(R.id.titleMeal)
    TextView titleMeal;

    @BindView(R.id.calInfo)
    TextView calInfo;

    @BindView(R.id.timeInfo)
    TextView timeInfo;

    @BindView(R.id.nestedScroolview)
    NestedScrollView nestedScroolview;

    @BindView(R.id.itemWorkout)
    LinearLayout itemWorkout;

    @BindView(R.id.itemMeal)
    LinearLayout itemMeal;

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.cardViewMeal)
    CardView cardViewMeal;

    @BindView(R.id.menuButton)
    ImageButton  menuButton;

    @BindView(R.id.nameFragment)
    TextView nameFragment;

    @BindView(R.id.imageWeather)
    ImageView imageViewWeather;

    @BindView(R.id.tempWeather)
    TextView tempWeatherLabel;

    @BindView(R.id.today)
    TextView today;

    @BindView(R.id.currentDay)
    TextView currentDayLabel;

    /**
     * -1 tells showWorkoutPlans to use the presenter's day of week; highlightDay and onDayClick
     * overwrite this value, and it is also the day index passed to the nutrition screen.
     */
    private int selectedDay = 0;
    private boolean firstLoad = true;
    private WeekPlanPresenter weatherPresenter;
    private AdapterWeekDays weekDaysAdapter;
    private Context context;
    private PlaybackController videoPlayerManager;
    private String mealTitle = "";
    private AnimationHelper playerHelper;
    private Handler handler = new Handler();
    /**
     * Makes the delayed scroll in scrollToDay happen at most once per fragment instance; after the
     * first run it is cleared, so later calls to showWorkoutPlans only change the adapter
     * selection.
     */
    private boolean scrollPending = true;
    /**
     * Preference key for the launch counter read and written by shouldRetryWeather.
     */
    private String weatherCountKey = "KEY_COUNT_WEATHER";
    /**
     * Preference key for how many times the location permission was denied; onViewCreated stops
     * asking on its own once this is above 1.
     */
    private String deniedPermissionKey = "KEY_COUNT_DENIED_PERMISSION";
    private int deniedPermissionCount = 0;
    private PreferenceStore preferences;
    /**
     * Built once in onCreate and given to the playback controller in onViewCreated, so every
     * player shares the application's download cache.
     */
    private DataSource.Factory cacheDataSourceFactory;
    // "-100" means no temperature has been received yet
    private String weatherTemp = "-100";
    private String currentDayText;
    /**
     * Starts as the ic_weather_off drawable and is replaced by showWeatherImage; onViewCreated
     * reapplies it, so a recreated view shows the last known icon.
     */
    private int weatherIconRes;

    /**
     * Runs scrollToDay 300 ms later on the fragment's handler; any exception thrown while posting
     * is ignored.
     */
    private void scheduleScrollToDay(int position) {
        try {
            handler.postDelayed(() -> scrollToDay(position), 300);
        } catch (Exception ignore) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View root = inflater.inflate(R.layout.plans_workout, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any use of the bound view fields below, which stay null until bound.
        ButterKnife.bind(this, view);

        hideKeyboard(view);
        // Asks for location on its own only while the stored denial count is 0 or 1.
        // shouldRetryWeather is false on the very first launch (it records that launch) and true
        // afterwards; for example, launch one stores 1 and skips the request, and launch two asks
        // for permission.
        if(preferences.getInt(deniedPermissionKey,0)<=1) {
            if (shouldRetryWeather()) {
                requestLocationPermission(true);
            }
        }
        menuButton.setOnClickListener(this::onMenuClicked);

        weekDaysAdapter = new AdapterWeekDays(context, new ArrayList<>(), this);
        recyclerWeekDay.setAdapter(weekDaysAdapter);

        recyclerWeekDay.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        ((androidx.recyclerview.widget.SimpleItemAnimator) recyclerWeekDay.getItemAnimator())
                .setSupportsChangeAnimations(false);

        RecyclerViewHelper.setUp(recyclerWeekDay, 1);

        // The controller must exist before loadCurrentWeek, because showWorkoutPlans calls
        // updatePlayer and onDayClick, and both use it.
        videoPlayerManager = new PlaybackController(context, false, this);
        videoPlayerManager.restoreState(savedInstanceState, selectedDay, cacheDataSourceFactory);

        itemWorkout.setOnClickListener(this::onWorkoutClicked);

        itemMeal.setOnClickListener(this::onMealClicked);

        weatherPresenter.loadCurrentWeek();

        imageViewWeather.setOnClickListener(this::onWeatherClicked);

        // "-100" shows as "0" and keeps the label hidden until showTemperature stores a real
        // value; weatherTemp is a field, so a value received earlier is shown again when the view
        // is rebuilt.
        tempWeatherLabel.setText(weatherTemp.equals("-100")?"0":weatherTemp);

        tempWeatherLabel.setVisibility(weatherTemp.equals("-100")?View.GONE:View.VISIBLE);

        imageViewWeather.setBackgroundResource(weatherIconRes);

        today.setText(LocalizedStrings.get("today"));

        currentDayLabel.setText(currentDayText);
    }

    /**
     * Resets the badge to the off icon with no temperature, then asks for permission again with
     * the GPS check; if the request is granted, updateWeather can fill the badge in again.
     */
    private void onWeatherClicked(View v) {
        int weatherOffId = context.getResources().getIdentifier("ic_weather_off", "drawable", context.getPackageName());
        tempWeatherLabel.setVisibility(View.GONE);
        if (imageViewWeather != null) imageViewWeather.setBackgroundResource(weatherOffId);
        requestLocationPermission(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        cacheDataSourceFactory = createCacheDataSource(context);
        preferences = new PreferenceStore(context);
        weatherPresenter = new WeekPlanPresenter(this, preferences);
        if (firstLoad) {
            weatherPresenter.highlightToday();
        }

        playerHelper = new AnimationHelper();
        // Both zoom animations are prepared here, before loadCoverPhoto plays them on each day
        // selection.
        playerHelper.prepareZoomOut();
        playerHelper.prepareZoomIn();

        // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
        // then clears the background.
        weatherIconRes = context.getResources().getIdentifier("ic_weather_off", "drawable", context.getPackageName());
    }

    @Override
    public void showWorkoutPlans(ArrayList<DayItem> workoutDays, int dayOfWeek) {
        // Keeps the user's or highlighted day when one is set; for example, selectedDay 3 with
        // dayOfWeek 5 selects 3, and selectedDay -1 with dayOfWeek 5 selects 5.
        dayOfWeek = selectedDay == -1 ? dayOfWeek : selectedDay;
        // The adapter is created in onViewCreated, so data that arrives before the view exists is
        // dropped.
        if (weekDaysAdapter == null) return;
        weekDaysAdapter.setDays(workoutDays, dayOfWeek);
        updatePlayer(workoutDays);
        // Selects the day without a tap, so the titles, cover photo and player follow the
        // adapter's selection.
        onDayClick(weekDaysAdapter.getSelectedDay(), dayOfWeek);

        scheduleScrollToDay(dayOfWeek);
    }

    @Override
    public void showTemperature(String temperature) {
        // The value is stored only while the label is bound; a temperature that arrives with no
        // view is not kept.
        if (tempWeatherLabel != null) {
            weatherTemp = temperature;
            tempWeatherLabel.setText(temperature);
            tempWeatherLabel.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void highlightDay(int day) {
        this.selectedDay = day;
    }


    @Override
    public void showWeatherImage(String image) {
        // Turns the drawable name into a resource id, which is 0 when no drawable matches.
        int weatherRes = context.getResources().getIdentifier(image, "drawable", context.getPackageName());
        weatherIconRes = weatherRes;
        if (imageViewWeather != null) imageViewWeather.setBackgroundResource(weatherRes);
        Log.e("TestImageWeather", "image weather-->" + image + " resWeather-->" + weatherRes);
    }

    @Override
    public void onDayClick(DayItem day, int position) {
        // Stored first so that onMealClicked later opens the nutrition screen for this same index;
        // seekToItem moves the video to the item with the same index as the day.
        selectedDay = position;
        loadCoverPhoto(day.getMeal().getImageUrl());
        bindDayInfo(day, position);
        itemWorkout.setVisibility(day.hasWorkout() ? View.VISIBLE : View.GONE);
        videoPlayerManager.seekToItem(position);
    }

    @Override
    public void saveWeekPlan(Workout2 workout, String superSetName) {
        // A null workout does nothing. Otherwise the exercises screen replaces root_fragment and
        // is put on the back stack, so Back returns to this plan.
        if (workout != null) {
            FragmentTransaction t = getParentFragmentManager().beginTransaction();
            t.addToBackStack(null);
            Fragment subFragment = new WorkoutsExercisesFr();
            Bundle args = new Bundle();
            // Bundle.putParcelableArrayList needs an ArrayList, so the workout items are put into
            // a new one.
            args.putParcelableArrayList("workout", new ArrayList<>(workout.getItems()));
            args.putString("supersetName", superSetName);
            subFragment.setArguments(args);
            t.replace(R.id.root_fragment, subFragment);
            t.commit();
        }
    }


    private void onMenuClicked(View v) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.openMenu();
        }
    }

    private void onWorkoutClicked(View v) {
        // When ttsEnabled is false and the finished-workout flag is set, the paywall opens instead
        // of the workout.
        boolean finished = preferences.getBoolean(AppConstants.finishedWorkKey, false);
        if (!AppConstants.ttsEnabled && finished) {
            openPaywall();
            return;
        }
        // Index 6 is treated as a day with no workout to open; bindDayInfo also blanks the
        // calories and time for it.
        if(weekDaysAdapter.getSelectedPosition()==6) return;
        weatherPresenter.saveWorkoutPlan(weekDaysAdapter.getSelectedDay());
    }

    private void onMealClicked(View v) {
        // The meal screen opens only when ttsEnabled is true; otherwise the paywall is shown.
        if (AppConstants.ttsEnabled) {
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.root_fragment, NutritionDayFr.newInstance(selectedDay, mealTitle))
                    .addToBackStack(null)
                    .commit();
        } else {
            openPaywall();
        }
    }

    private void openPaywall() {
        PaywallConfig paywallConfig;
        paywallConfig = new PaywallConfig(getContext());
        paywallConfig.show(this);
    }

    private void loadCoverPhoto(String url) {
        playerHelper.playZoomIn(coverPhotoMeal);
        playerHelper.playZoomOut(playerView);

        ImageLoader.getInstance()
                .displayImage(url, coverPhotoMeal, ImageOptions.defaultImageOptions(), new ImageOptions.ImageLoadListener());
    }

    private void hideKeyboard(View view) {
        if (getContext() != null && view != null) {
            ViewUtils.hideKeyboard(getContext(), view, true);
        }
    }

    private void bindDayInfo(DayItem day, int position) {
        titleWorkout.setText(day.getTitles().getWorkoutTitle());
        titleMeal.setText(day.getTitles().getMealTitle());
        // For index 6 getWorkout is never called and both labels are left empty; INVISIBLE keeps
        // their layout space, so the card does not change height.
        calInfo.setText(position == 6 ? "" : day.getWorkout().getKcal());
        timeInfo.setText(position == 6 ? "" : day.getWorkout().getDuration());
        calInfo.setVisibility(position == 6 ? View.INVISIBLE : View.VISIBLE);
        timeInfo.setVisibility(position == 6 ? View.INVISIBLE : View.VISIBLE);
        // Kept for onMealClicked, which passes it to the nutrition screen.
        mealTitle = day.getTitles().getMealTitle();
    }

    /**
     * Returns false and stores 1 when the counter is still 0, and returns true on every later
     * call, so the first launch never asks for permission.
     */
    private boolean shouldRetryWeather() {
        int count = preferences.getInt(weatherCountKey, 0);
        if (count > 0) {
            return true;
        } else {
            preferences.putInt(weatherCountKey, count + 1);
            return false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // On SDK above 23 with an existing player nothing is done here. Otherwise an existing
        // player is released and a missing one is created.
        if (Util.SDK_INT > 23 && videoPlayerManager.getPlayer() != null) {
        } else {
            if (videoPlayerManager.getPlayer() != null) {
                videoPlayerManager.releasePlayer();
            } else {
                videoPlayerManager.initializePlayer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // On SDK above 23 the player is released here; on 23 and below, onPause releases it.
        if (Util.SDK_INT > 23) {
            if (videoPlayerManager != null) videoPlayerManager.releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (videoPlayerManager != null) {
                videoPlayerManager.releasePlayer();
            }
        }

    }

    /**
     * When checkGps is true a granted permission goes through the GPS check; when it is false it
     * goes straight to updateWeather. Each denial raises the stored count that gates the request
     * in onViewCreated, and a grant resets it to 0.
     */
    public void requestLocationPermission(final boolean checkGps) {
        final String[] permissionsField = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

        String rationale = LocalizedStrings.get("allow_geolocation_access");
        Permissions.check(getActivity(), permissionsField, rationale, null, new PermissionHandler() {
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                // Reads the stored count, not the field, so denials add up across fragment
                // instances; for example, 1 becomes 2, which stops the automatic request in
                // onViewCreated.
                deniedPermissionCount = preferences.getInt(deniedPermissionKey, 0);
                deniedPermissionCount+=1;
                Log.e("CountDeniedPermission","countDeniedPermission==>"+deniedPermissionCount);
                preferences.putInt(deniedPermissionKey,deniedPermissionCount);

            }

            @Override
            public void onGranted() {
                preferences.putInt(deniedPermissionKey,0);
                if (checkGps) checkGpsAndLocate();
                else updateWeather();
            }
        });
    }

    private void updateWeather() {
        LocationTracker locationManager;
        // If LocationTracker cannot be built the reference stays null, and the weather step below
        // is skipped.
        try {
            locationManager = new LocationTracker(getActivity());
        }catch (Exception e){
            locationManager = null;
        }

        if (weatherPresenter != null && locationManager != null && imageViewWeather!=null) {
            // A longitude of exactly 0.0 leaves the icon clickable so the user can try again; any
            // other longitude disables it, but the weather is still loaded in both cases.
            if(locationManager.getLongitude()!=0.0){
              imageViewWeather.setEnabled(false);
            }
            weatherPresenter.loadWeather(locationManager.getLatitude(), locationManager.getLongitude());

        }
    }


    public void checkGpsAndLocate() {
        // "gps" is the name of the platform GPS location provider.
        boolean isGpsEnabled = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled("gps");
        if (!isGpsEnabled) {
            showGpsDialog();
        } else {
            updateWeather();
        }
    }

    private void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        // Opens the system location settings screen; nothing here requests the
                        // weather when the user returns.
                        PersonalPlanFragment.this.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showDayTitle(String currentDay) {
        // Only stores the text; onViewCreated copies it into currentDayLabel.
        currentDayText = currentDay;
    }


    private DataSource.Factory createCacheDataSource(Context context) {
        // The cache comes from BaseApplication, so all players built from this factory read and
        // write the same store.
        Cache cacheS = BaseApplication.getDownloadCache(context);

        DefaultDataSource.Factory upstreamFactory =
                new DefaultDataSource.Factory(context);

        // C.LENGTH_UNSET turns off fragmenting, so each written stream goes into one cache file.
        CacheDataSink.Factory cacheWriteDataSinkFactory =
                new CacheDataSink.Factory()
                        .setCache(cacheS)
                        .setFragmentSize(C.LENGTH_UNSET);

        // Reads go through the cache and fall back to the default upstream source; with
        // FLAG_IGNORE_CACHE_ON_ERROR, a cache read error sends the rest of that request to the
        // upstream source and skips the cache.
        return new CacheDataSource.Factory()
                .setCache(cacheS)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(cacheWriteDataSinkFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }
    private void updatePlayer(ArrayList<DayItem> workoutDays) {
        // The items are replaced on every week load. On SDK above 23 the player is created when a
        // network is present and released when none is; on 23 and below it is left to onResume.
        videoPlayerManager.setItems(workoutDays, playerView);
        if (Util.SDK_INT > 23) {
            if (!isNetworkAvailable()) {
                videoPlayerManager.releasePlayer();
            } else {
                videoPlayerManager.initializePlayer();
            }
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts here as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void scrollToDay(int position) {
        if (scrollPending) {
            weekDaysAdapter.selectDay(position);
            recyclerWeekDay.smoothScrollToPosition(position);
            scrollPending = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
