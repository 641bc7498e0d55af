/*
 * Opens the personal plan under Robolectric with start(), then checks the week strip, the selected
 * day's card, and the gates that lead either to the paywall or to the content. start() launches
 * MainActivity and lets the test go on once the seventh day cell and the next-workout player
 * exist. Expected workouts come from firstOrder(), which mirrors a four-week cycle of seven orders
 * taken from the week of the year, and from day(), the English name of a weekday counted from this
 * week's Monday. Two tests call WeekPlanPresenter directly with a Recorder that keeps whatever the
 * view interface receives, and compare that with the Realm data and preferences.
 */
package com.ralvodor.shefit;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.ralvodor.shefit.fragment.nutrition.NutritionDayFr;
import com.ralvodor.shefit.fragment.personalPlan.PersonalPlanFragment;
import com.ralvodor.shefit.fragment.personalPlan.adapter.AdapterWeekDays;
import com.ralvodor.shefit.fragment.premium.SubscribeViewPager;
import com.ralvodor.shefit.fragment.workouts.WorkoutsExercisesFr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;
import app.model.ExerciseSet;
import app.model.Slide;
import app.model.Workout;
import app.model.Workout2;
import io.realm.Realm;
import model.DayItem;
import server.ContentServer;
import store.BillingService;
import workout.WeekPlanPresenter;
import workout.WeekPlanView;

import static com.ralvodor.shefit.AppDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal plan, from the menu on the content server's data: the week with today selected,
 * a day's card, its workout and its meals behind their gates, the weather, and the presenter's
 * week, cover and weather arithmetic.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPlanTest {

    /**
     * Prefix of every media URL that the content server serves in these tests.
     */
    private static final String MEDIA = "http://localhost:8089/media/";
    /** Today, Monday 0 to Sunday 6, and the Monday of this week. */
    private final int today = LocalDate.now().getDayOfWeek().getValue() - 1;
    /**
     * previousOrSame leaves a Monday unchanged, so on a Monday this is today.
     */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    /** A workout day (Tuesday, Thursday, Saturday unless the user chose others) other than today. */
    private final int workoutDay = today == 1 ? 3 : 1;

    private AppDriver app;

    @Test
    public void weekShowsTodaySelectedAndATapShowsTheDaysCard() throws Exception {
        start();
        // The adapter's selection is a 0-based index from Monday, like today.
        assertEquals(today, adapter().getSelectedPosition());
        assertEquals(Arrays.asList("Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"), cellTexts());
        assertEquals(day(today), app.text(R.id.currentDay));
        assertTrue(cell(today).findViewById(R.id.squareSelector).isShown());
        // On start the workout row shows only when today is index 1, 3 or 5.
        assertEquals(today == 1 || today == 3 || today == 5, app.view(R.id.itemWorkout).isShown());

        cell(workoutDay).performClick();
        app.settle(100);
        // Orders rise by one per day from this week's Monday order. For example, in cycle week 2
        // Tuesday is 8 + 1 = 9.
        int order = firstOrder() + workoutDay;
        assertEquals(day(workoutDay) + "'s Workout", app.text(R.id.titleWorkout));
        assertEquals(day(workoutDay) + "'s Meal plan", app.text(R.id.titleMeal));
        // Calories are 120 + order, so order 9 shows 129.
        assertEquals(String.valueOf(120 + order), app.text(R.id.calInfo));
        // Minutes are 20 + (order % 3) × 5: order 9 gives 20, order 10 gives 25, and order 11
        // gives 30.
        assertEquals(String.valueOf(20 + order % 3 * 5), app.text(R.id.timeInfo));
        assertTrue(app.view(R.id.itemWorkout).isShown());
        assertTrue(cell(workoutDay).findViewById(R.id.squareSelector).isShown());
        assertFalse(cell(today).findViewById(R.id.squareSelector).isShown());
        // The next-workout player holds one media item per day, so the tapped day's index is also
        // its item index.
        assertEquals(workoutDay, ((PlayerView) app.view(R.id.player_view_next)).getPlayer().getCurrentMediaItemIndex());
    }

    /** After a rebind of the week the tapped day stays the one whose workout opens. */
    @Test
    public void workoutRowOpensTheTappedDaysWorkout() throws Exception {
        start();
        cell(workoutDay).performClick();
        app.settle(100);
        // Every cell is rebound here, between the tap and the click on the workout row.
        adapter().notifyDataSetChanged();
        app.settle(100);
        app.view(R.id.itemWorkout).performClick();
        app.waitFor(() -> app.fragment() instanceof WorkoutsExercisesFr && app.item(R.id.rv_exercises, 0) != null);
        assertEquals(day(workoutDay) + "'s Workout", app.text(R.id.tv_superset_name));
        List<String> expected = new ArrayList<>();
        // The expected names are read from the same stored Workout, found by its order, and the
        // Realm instance is closed by try-with-resources.
        try (Realm realm = Realm.getDefaultInstance()) {
            Workout workout = realm.where(Workout.class).equalTo("order", firstOrder() + workoutDay).findFirst();
            for (ExerciseSet set : workout.getExerciseSets()) {
                // Names pass through LocalizedStrings.translate, as the screen shows them.
                set.getExercises().forEach(item -> expected.add(LocalizedStrings.translate(item.getExercise().getName())));
            }
        }
        // Six exercises across all of that workout's sets; only the first three must be among the
        // texts on screen.
        assertEquals(6, expected.size());
        assertEquals(6, ((RecyclerView) app.view(R.id.rv_exercises)).getAdapter().getItemCount());
        assertTrue(app.texts().containsAll(expected.subList(0, 3)));
    }

    /** With no cover images on the server the week still shows, its days without a photo. */
    @Test
    public void weekShowsWithoutCoverImages() throws Exception {
        ContentServer server = AppDriver.server();
        // Covers with ids 1 to 31 are deleted on the server before launch.
        for (int id = 1; id <= 31; id++) {
            JsonObject cover = new JsonObject();
            cover.addProperty("id", id);
            server.change("cover-images", "CoverImage", "Delete", cover);
        }
        // With the profile marked done, the launch skips onboarding and lands on the personal
        // plan.
        prefs().putBoolean(SplashScreen.KEY_PROFILE_DONE, true);
        app = new AppDriver();
        app.launch();
        app.waitFor(() -> app.fragment() instanceof PersonalPlanFragment && cell(6) != null);
        assertEquals(Arrays.asList("Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"), cellTexts());
    }

    @Test
    public void mealsShowThePaywallWhileUnpaid() throws Exception {
        start();
        app.view(R.id.itemMeal).performClick();
        app.waitFor(() -> app.fragment() instanceof SubscribeViewPager);
    }

    @Test
    public void workoutShowsThePaywallOnceAWorkoutIsFinishedWhileUnpaid() throws Exception {
        start();
        // The flag is set after start() and before the click, so the workout gate reads it at tap
        // time.
        prefs().putBoolean(AppConstants.finishedWorkKey, true);
        app.view(R.id.itemWorkout).performClick();
        app.waitFor(() -> app.fragment() instanceof SubscribeViewPager);
    }

    @Test
    public void mealsOpenTheDaysMealsWithPremium() throws Exception {
        // The yearly purchase is recorded before launch.
        BillingService.addPurchase(RuntimeEnvironment.getApplication(), AppConstants.yearlySku);
        start();
        // start() sets ttsEnabled to false, so this goes on only after the app sets it back to
        // true.
        app.waitFor(() -> AppConstants.ttsEnabled);
        app.view(R.id.itemMeal).performClick();
        app.waitFor(() -> app.fragment() instanceof NutritionDayFr && app.item(R.id.rv_nutrition_vertical, 1) != null);
        assertEquals("Today's meal plan", app.text(R.id.nameFragment));
        // Day d of the nutrition plan starts with meal d
        String[] meals = {"Oatmeal with berries", "Greek salad", "Chicken with rice", "Yogurt with nuts", "Salmon with vegetables", "Apple with peanut butter"};
        // Breakfast on day d is meals[d % 6] and the morning snack is the next meal. For example,
        // Sunday (6) gives Oatmeal with berries, then Greek salad.
        assertTrue(app.texts().containsAll(Arrays.asList("Breakfast", meals[today % 6], "Morning snack", meals[(today + 1) % 6])));
    }

    @Test
    public void weatherIconAsksForTheLocationAndShowsTheWeatherThere() throws Exception {
        start();
        // The permission, an enabled GPS provider and a last known network location are all in
        // place before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.73);
        here.setLongitude(-73.99);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        app.view(R.id.imageWeather).performClick();
        app.waitFor(() -> app.view(R.id.tempWeather).isShown());
        assertEquals("18°", app.text(R.id.tempWeather));
        assertEquals(R.drawable.ic_weather_clouds, shadowOf(((ImageView) app.view(R.id.imageWeather)).getBackground()).getCreatedFromResId());
        // The icon is also kept in prefs by its resource name, under the key that
        // weatherIsKeptForAnHourThenAskedAgain seeds.
        assertEquals("ic_weather_clouds", prefs().getString("KEY_IMAGE_WEATHER"));
    }

    @Test
    public void presenterBuildsTheWeekFromTheCycleWeeksWorkouts() throws Exception {
        start();
        Recorder view = new Recorder();
        // Written after start(), so only the presenter runs below see Monday, Wednesday and Friday
        // as workout days.
        prefs().putString("workout_days", "0,2,4");
        new WeekPlanPresenter(view, prefs()).loadCurrentWeek();
        assertEquals(today, view.today);
        List<Integer> orders = new ArrayList<>();
        for (DayItem day : view.days) orders.add(day.getWorkout().getOrder());
        int first = firstOrder();
        // One Workout per day, with orders running from firstOrder() to firstOrder() + 6 without
        // gaps.
        assertEquals(Arrays.asList(first, first + 1, first + 2, first + 3, first + 4, first + 5, first + 6), orders);

        // Cleared so that the checks below read only what loadWeekPlan delivers.
        view.days = null;
        new WeekPlanPresenter(view, prefs()).loadWeekPlan(8, 14, 2);
        List<String> videos = new ArrayList<>();
        List<String> meals = new ArrayList<>();
        List<String> covers = new ArrayList<>();
        List<Boolean> workoutDays = new ArrayList<>();
        for (DayItem day : view.days) {
            videos.add(day.getMedia().getUrl());
            meals.add(day.getMeal().getImageUrl());
            covers.add(day.getPhoto().getUrl());
            workoutDays.add(day.hasWorkout());
        }
        // Six days carry their cover clip, and the seventh falls back to the bundled rest-day
        // asset.
        assertEquals(Arrays.asList(MEDIA + "cover1.mp4", MEDIA + "cover2.mp4", MEDIA + "cover3.mp4", MEDIA + "cover4.mp4",
                MEDIA + "cover5.mp4", MEDIA + "cover6.mp4", "asset:///videoWorkout/restDayVideo.mp4"), videos);
        // Workout order o takes photo meal o % 7 (the meals in their stored order)
        assertEquals(Arrays.asList(MEDIA + "greek_salad.png", MEDIA + "chicken_rice.png", MEDIA + "yogurt_nuts.png",
                MEDIA + "salmon_veg.png", MEDIA + "apple.png", MEDIA + "oatmeal.png", MEDIA + "oatmeal.png"), meals);
        // Workout days follow the stored "0,2,4": Monday, Wednesday and Friday.
        assertEquals(Arrays.asList(true, false, true, false, true, false, false), workoutDays);
        List<String> expectedCovers = new ArrayList<>();
        // Covers are keyed by each date's day of the month. For example, a week starting on the
        // 30th of a 31-day month gives cover30, cover31, cover1, and so on.
        for (int i = 0; i < 7; i++) expectedCovers.add(MEDIA + "cover" + monday.plusDays(i).getDayOfMonth() + ".png");
        assertEquals(expectedCovers, covers);
        assertEquals("Monday's Workout", view.days.get(0).getTitles().getWorkoutTitle());
        // Index 2 is titled as today, matching the last argument, 2, and the "Wednesday" day
        // title.
        assertEquals("Today's workout", view.days.get(2).getTitles().getWorkoutTitle());
        assertEquals("Rest day", view.days.get(6).getTitles().getWorkoutTitle());
        assertEquals("Wednesday", view.title);

        // With fewer covers than days in the month they start over
        try (Realm realm = Realm.getDefaultInstance()) {
            // All Slide rows are replaced in one transaction by five rows numbered 1 to 5, with
            // URLs few1 to few5.
            realm.executeTransaction(r -> {
                r.delete(Slide.class);
                for (int i = 1; i <= 5; i++) {
                    Slide slide = new Slide();
                    slide.g(i);
                    slide.b(i);
                    slide.A0(MEDIA + "few" + i + ".png");
                    r.insert(slide);
                }
            });
        }
        new WeekPlanPresenter(view, prefs()).loadWeekPlan(8, 14, 2);
        for (int i = 0; i < 7; i++) {
            // Day of the month d takes cover ((d - 1) % 5) + 1: the 7th takes few2 and the 5th
            // takes few5.
            assertEquals(MEDIA + "few" + ((monday.plusDays(i).getDayOfMonth() - 1) % 5 + 1) + ".png", view.days.get(i).getPhoto().getUrl());
        }
    }

    @Test
    public void weatherIsKeptForAnHourThenAskedAgain() throws Exception {
        start();
        Recorder view = new Recorder();
        WeekPlanPresenter presenter = new WeekPlanPresenter(view, prefs());
        prefs().putString("KEY_TEMP_WEATHER", "5°");
        prefs().putString("KEY_IMAGE_WEATHER", "ic_weather_rain");
        // Stored 59 minutes ago, which is within the hour, so the kept values come back at once.
        prefs().putLong("KEY_WEATHER_TIME_VALID", System.currentTimeMillis() - 59 * 60_000L);
        presenter.loadWeather(-33.9, 151.2);
        assertEquals("5°", view.temperature);
        assertEquals("ic_weather_rain", view.icon);

        // Stored 61 minutes ago, which is past the hour, so the presenter asks again and stores
        // the new temperature.
        prefs().putLong("KEY_WEATHER_TIME_VALID", System.currentTimeMillis() - 61 * 60_000L);
        presenter.loadWeather(-33.9, 151.2);
        // The new answer arrives later, so the test waits for the recorder to see 25°.
        app.waitFor(() -> "25°".equals(view.temperature));
        assertEquals("ic_weather_clear", view.icon);
        assertEquals("25°", prefs().getString("KEY_TEMP_WEATHER"));
    }

    /** What the presenter shows. */
    private static class Recorder implements WeekPlanView {
        /**
         * The last week delivered; today stays -1 until a week is shown.
         */
        ArrayList<DayItem> days;
        int today = -1;
        String temperature, icon, title;

        public void showWorkoutPlans(ArrayList<DayItem> dayItems, int todayDay) {
            // Copied, so later changes to the presenter's list do not alter what the test reads.
            days = new ArrayList<>(dayItems);
            today = todayDay;
        }

        public void showTemperature(String temp) {
            temperature = temp;
        }

        /**
         * Calls the tests do not check are accepted and ignored.
         */
        public void highlightDay(int day) {
        }

        public void showWeatherImage(String iconImage) {
            icon = iconImage;
        }

        public void saveWeekPlan(Workout2 workoutGroup, String date) {
        }

        public void showDayTitle(String dayTitle) {
            title = dayTitle;
        }
    }

    /** The order of this week's Monday workout: the plan runs a cycle of four weeks of seven. */
    private int firstOrder() {
        // Weeks start on Sunday, with the minimal days of the default Calendar. Week 6 gives ((6 -
        // 1) % 4) × 7 + 1 = 8, and week 4 gives 22.
        int week = monday.get(WeekFields.of(DayOfWeek.SUNDAY, Calendar.getInstance().getMinimalDaysInFirstWeek()).weekOfWeekBasedYear());
        return ((week - 1) % 4) * 7 + 1;
    }

    private String day(int index) {
        // Locale.US keeps the names in English; for example, index 0 gives "Monday".
        return monday.plusDays(index).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
    }

    /**
     * From the launcher to MainActivity, which opens the first entry of its menu, the personal
     * plan. (A second visit asks for the location at once.)
     */
    private void start() throws Exception {
        // Reset so that mealsOpenTheDaysMealsWithPremium can wait for the app to set it again.
        AppConstants.ttsEnabled = false;
        app = AppDriver.launchMain();
        ViewGroup menu = app.main().findViewById(R.id.menu_list);
        // The first menu entry must be the personal plan, since start() relies on MainActivity
        // opening that entry.
        assertEquals("Personal plan", ((TextView) menu.getChildAt(0)).getText().toString());
        // Waiting for cell 6 and the player makes cell(), cellTexts() and the player index usable
        // in every test.
        app.waitFor(() -> app.fragment() instanceof PersonalPlanFragment && cell(6) != null
                && ((PlayerView) app.view(R.id.player_view_next)).getPlayer() != null);
    }

    private AdapterWeekDays adapter() {
        return (AdapterWeekDays) ((RecyclerView) app.view(R.id.recyclerWeekDay)).getAdapter();
    }

    private View cell(int day) {
        // The bound cell of a day, from 0 for Monday to 6 for Sunday.
        return app.item(R.id.recyclerWeekDay, day);
    }

    private List<String> cellTexts() {
        List<String> texts = new ArrayList<>();
        // Reads the short day label of each of the seven cells, Monday first.
        for (int i = 0; i < 7; i++) texts.add(((TextView) cell(i).findViewById(R.id.nameDay)).getText().toString());
        return texts;
    }
}
