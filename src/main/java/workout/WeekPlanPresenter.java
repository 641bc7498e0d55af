/*
 * Assembles a week of workout plan items from Realm data and supplies weather to the view.
 * loadCurrentWeek maps today onto a four-week cycle and a Monday-based day index. loadWeekPlan
 * then reads workouts, meals, videos and slides and rebuilds the cached lists through
 * orderEntries, buildWeekDays and mapCoverImages. It pairs each workout in the week's order range
 * with a video, meal, day info and cover for the view. loadWeather shows cached preference values
 * or starts a WeatherFetcher, whose result returns through onWeatherLoaded.
 */
package workout;

import prefs.PreferenceStore;

import android.util.Log;

import contract.WeekPlanContract;

import io.realm.RealmResults;
import io.realm.Realm;
import io.realm.RealmList;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.model.Slide;
import app.model.Video;
import app.model.Video2;
import app.model.ExerciseSet;
import app.model.Workout;
import app.model.Workout2;
import app.model.WorkoutItem;
import app.model.WorkoutSet;

import app.helpers.LocalizedStrings;

import app.sync.WeatherFetcher;

import plan.DayInfo;
import model.DayItem;

public class WeekPlanPresenter implements WeekPlanContract {

    // region helper fields
    private Realm realm;
    /**
     * Preference keys shared by loadWeather, which reads the cached weather, and onWeatherLoaded,
     * which writes it.
     */
    private final String tempWeatherKey = "KEY_TEMP_WEATHER";
    private final String imageWeatherKey = "KEY_IMAGE_WEATHER";
    // endregion helper fields

    // region fields
    private ArrayList<Workout> weekDays;
    /**
     * Videos reordered by orderEntries; position i pairs with workout i in weekDays.
     */
    private ArrayList<Video> sortedEntries;
    private ArrayList<Video2> mealItems;
    private ArrayList<DayItem> planItems;
    private ArrayList<DayInfo> dayInfos;
    private ArrayList<Slide> coverImages;
    /**
     * Comma-separated Monday-based day indexes marked as workout days; loadWeekPlan falls back to
     * "1,3,5" when the preference is missing.
     */
    private String workoutDays;
    // endregion fields

    // region views
    private WeekPlanView view;
    // endregion views

    // region dependencies
    private PreferenceStore preferences;
    // endregion dependencies

    // region constructor
    public WeekPlanPresenter(WeekPlanView view, PreferenceStore preferences) {


        this.view = view;
        this.preferences = preferences;


        weekDays = new ArrayList<>();
        planItems = new ArrayList<>();
        mealItems = new ArrayList<>();
        sortedEntries = new ArrayList<>();
        dayInfos = new ArrayList<DayInfo>();
        coverImages = new ArrayList<>();

        // Read once here, so later changes to the preference are seen only by a new presenter.
        workoutDays = preferences.getString("workout_days");
        Log.e("StringDay","day-->"+workoutDays);
    }
    // endregion constructor

    // region logic



    private ArrayList<DayInfo> buildWeekDays(int day) {

        // Builds seven DayInfo entries for Monday to Sunday of the current week. The entry at
        // index day gets the today titles, and its day name is sent to showDayTitle.
        ArrayList<DayInfo> days = new ArrayList<DayInfo>();
        String name = "";
        DayInfo weekday = null;

        Calendar current = Calendar.getInstance();
        current.setFirstDayOfWeek(Calendar.MONDAY);
        current.set(Calendar.DAY_OF_WEEK, 2);
        Date date = new Date();
        current.setTime(date);

        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Wednesday (4) gives -(4-2) = -2 days
        // back to Monday, while Sunday needs -6.
        int dayCurrent = current.get(Calendar.DAY_OF_WEEK);

        // go back to the Monday of the current week
        if (dayCurrent == Calendar.SUNDAY) {
            dayCurrent =-6;
        } else {
            dayCurrent =-(dayCurrent-2);
        }
        current.add(Calendar.DAY_OF_YEAR,dayCurrent);

        DateFormat formatterDay = new SimpleDateFormat("EEEE", Locale.US);
        DateFormat formatterDate = new SimpleDateFormat("d", Locale.US);
        for (int i = 0; i < 7; i++) {
            weekday = new DayInfo();
            String dayName = formatterDay.format(current.getTime());
            String day_temp = shortDayName(formatterDay.format(current.getTime()));
            String dateDay = formatterDate.format(current.getTime());
            if (day == i) {
                name = dayName;
            }
            String titleDay = "";
            String subTitle = "";
            // When the language contains "ru", every day gets the generic workout title and a
            // fixed subtitle, with no today or rest-day variants.
            if (LocalizedStrings.getLanguage().contains("ru")) {
                titleDay = LocalizedStrings.getString("workout");
                subTitle = "Еда";
            } else {
                if (day != i) {
                    titleDay = dayName + "'s " + LocalizedStrings.getString("workout");
                    subTitle = (formatterDay.format(current.getTime()) + "'s " + LocalizedStrings.getString("meal_plan"));
                } else {
                    titleDay = LocalizedStrings.getString("todays_workout");
                    subTitle = (LocalizedStrings.getString("todays_meal_plan"));
                }
                // Outside that branch the seventh entry, Sunday, gets the rest-day title even when
                // it is today.
                if (i == 6) {
                    titleDay = LocalizedStrings.getString("rest_day");
                }
            }
            Log.e("TodayTestName", "Name day->" + LocalizedStrings.getString(name.toLowerCase()));
            weekday.setTitle(titleDay);
            weekday.setShortName(LocalizedStrings.getString(day_temp));
            weekday.setDayOfMonth(dateDay);
            Log.e("TestDay", "dateDay-->" + dateDay);
            weekday.setSubtitle(subTitle);
            days.add(weekday);
            current.add(Calendar.DATE, 1);
        }

        view.showDayTitle(LocalizedStrings.getString(name.toLowerCase()));
        return days;
    }

    /**
     * Returns one slide per day in list order, or an empty list when there are no slides; with 10
     * slides the 31st gets (31-1) % 10 = 0, the first slide.
     */
    private ArrayList<Slide> mapCoverImages(ArrayList<DayInfo> list, ArrayList<Slide> slides){
        ArrayList<Slide> covers = new ArrayList<>();
        int index=0;
        for (DayInfo state: list) {
            // Covers are picked by day of month, e.g. the 5th uses slide 4; with fewer slides than
            // days they start over.
            if (slides.isEmpty()) {
                break;
            }
            index = (Integer.parseInt(state.getDayOfMonth())-1) % slides.size();

            covers.add(slides.get(index));

            Log.e("TestList", "currentDate-->"+(index+1)+" ImageCover--------->"+slides.get(index).getImage());
        }
        Log.e("TestList", "listCoverDay-->"+coverImages.size());
      return  covers;
    };

    /**
     * Returns size videos after sorting entries in place by ascending order; entries must not be
     * empty, because the rotation indexes into it.
     */
    private ArrayList<Video> orderEntries(int size, ArrayList<Video> entries){
        ArrayList<Video> sortEntries = new ArrayList<>();
        Collections.sort(entries,( Video   g1,  Video g2) -> {
            return compareById(g1, g2);
        });
        int index=0;
        // Keeps the last position whose order is 5555555; if there is none, index stays 0, the
        // lowest-ordered video.
        for (int i=0; i<entries.size(); i++ ) {
            if(entries.get(i).getOrder()==5555555)
                index = i;
        }
        // every seventh entry is the one with order 5555555, the others rotate through the list
        int i =0;
        int j =0;
        // k counts positions within a group of seven; it is reset to 0 and then incremented, so
        // the scan slot repeats at positions 7, 14, 21.
        int k =1;
        while (i<size) {
            i++;
            boolean scan = false;
            if(k==7) {
                scan = true;
                k =0;
            }
            // Wrapping at size-1 before use means that with two or more videos the rotation never
            // picks the last sorted one; four videos cycle 0,1,2,0,1,2.
            if (j == entries.size()-1)
                j =0;
            if(scan){
                sortEntries.add(entries.get(index));
            }else {
                sortEntries.add(entries.get(j));
                j++;
            }
            if (j == entries.size())
                j =0;
            k++;
        };

        return sortEntries;
    }

    /**
     * Returns true when the stored stamp is an hour or more old and then stores now as the new
     * stamp, so a call that reports stale also starts the next hour before any fetch finishes.
     */
    private boolean isWeatherStale() {
        long current_time = System.currentTimeMillis();
        long weatherCacheTime = preferences.getLong("KEY_WEATHER_TIME_VALID",0);
        // A missing stamp counts as exactly one hour old, which meets the >= test and reports
        // stale.
        if(weatherCacheTime==0)
            weatherCacheTime = current_time - 3600000L;
        Log.e("TestRequestWeather", "time elapsed minute-->"+(current_time-weatherCacheTime)/1000/60);
        // the stored weather is valid for one hour
        if (current_time-weatherCacheTime>=3600000L){
            preferences.putLong("KEY_WEATHER_TIME_VALID", current_time);
            return true;
        } else {
            return false;
        }

    }

    private static int compareById(Video  g1, Video  g2) {
        return g1.getOrder() - g2.getOrder();
    }


    /**
     * Flattens a day's exercise sets into one WorkoutItem per WorkoutSet. Each item copies the
     * set's time and the stage's order, id and rest time. The resulting Workout2 and the day's
     * date go to the view to save.
     */
    public void saveWorkoutPlan(DayItem day) {
        Workout2 workout = new Workout2();

        ArrayList<ExerciseSet> stages = new ArrayList<>(day.getWorkout().getExerciseSets());


        RealmList<WorkoutItem> items = (new RealmList<>());

        for (int i = 0; i < stages.size(); i++) {
            ExerciseSet stage = stages.get(i);
            for (int j = 0; j < stage.getExercises().size(); j++) {
                WorkoutItem item = new WorkoutItem();
                WorkoutSet set = stage.getExercises().get(j);
                // A set without an exercise still adds an item, left with default values.
                if (set.getExercise() != null) {
                    item.setDuration(set.getTime());
                    item.setOrder(stage.getOrder());
                    item.setId(String.valueOf(stage.getId()));
                    item.setRestTime(stage.getRestTime());
                    item.setExercise(set.getExercise());
                }
                items.add(item);
            }
        }

        workout.setItems(items);
        view.saveWeekPlan(workout, day.getDayInfo().getDate());
    }

    /**
     * Returns the first two characters in lower case, or the whole text if it is shorter; "Friday"
     * gives "fr".
     */
    public String shortDayName(String dateText) {

        String shortDate;
        if (dateText.length() >= 2)
            shortDate = dateText.substring(0, 2);
        else
            shortDate = dateText;
        return shortDate.toLowerCase();
    }


    public void highlightToday() {
        // Converts DAY_OF_WEEK to a Monday-based index: Monday gives 2-2=0, and Sunday gives
        // 1-2=-1, which becomes 6.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        day = day - 2;
        if (day < 0) {
            day += 7;
        }
        int index = day;



        view.highlightDay(index);
    }


    public void loadCurrentWeek() {
        Calendar cal = Calendar.getInstance();
        // Weeks counted from Sunday in every locale, so the Sunday step below lands on Monday's week.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        // A four-week cycle: week 10 gives 2, and week 8 gives 0, which becomes 4.
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        week = week % 4;
        if (week == 0) {
           week = 4;
        }
        int day = cal.get(Calendar.DAY_OF_WEEK);
        day = day - 2;
        if (day < 0) {
            day += 7;
        }

        // Sunday belongs to the week that started on the previous Monday
        if (day == 6) {
           week--;
           if (week == 0) {
               week = 4;
           }
        }
        int index = day;



        // Each cycle week owns seven consecutive workout orders; week 2 covers orders 8 to 14.
        int end = week * 7;
        int start = end - 6;

        loadWeekPlan(start, end, index);

    }

    public void loadWeekPlan(int start, int end, int index) {

        // Each load keeps one Realm in the field; the new instance is obtained before the previous
        // one is closed, and the previous one is closed only if it is still open.
        Realm previousRealm = realm;
        realm = Realm.getDefaultInstance();
        if (previousRealm != null && !previousRealm.isClosed()) {
            previousRealm.close();
        }

        RealmResults mws = realm.where(Workout.class).findAll();
        RealmResults mmls = realm.where(Video2.class).findAll();
        RealmResults videos = realm.where(Video.class).findAll();
        RealmResults covers = realm.where(Slide.class).findAll();

        ArrayList<Video> entries = new ArrayList<>(videos);


        int count = mws.size();
        // The lists are rebuilt only when workouts, meals and videos all exist; otherwise the
        // items from an earlier load stay and are shown again below.
        if (count > 0 && mmls.size()>0 && videos.size()>0) {

            weekDays.clear();
            planItems.clear();
            mealItems.clear();
            sortedEntries.clear();
            dayInfos.clear();
            coverImages.clear();

            weekDays.addAll(mws);
            mealItems.addAll(mmls);
            sortedEntries.addAll(orderEntries(weekDays.size(), entries));

            ArrayList<DayInfo> montList = new ArrayList<>(buildWeekDays(index));

            dayInfos.addAll(montList);

            ArrayList<Slide> sliders = new ArrayList<>(covers);

             coverImages.addAll(mapCoverImages(montList, sliders));


            if(workoutDays==null){
                workoutDays ="1,3,5";
            }
            int j =0;
            // j counts the workouts within the range and indexes the day infos, so the n-th match
            // takes the n-th day counted from Monday.
            for (int i = 0; i < weekDays.size(); i++) {
                int order = weekDays.get(i).getOrder();
                if (order < start || order > end) {
                    continue;
                }
                // Meals repeat by order; order 9 with 4 meals takes meal 1.
                int mk = order % mealItems.size();

                DayItem item = new DayItem();
                item.setWorkout(weekDays.get(i));
                // The video is picked by position i among all workouts, not by j, matching how
                // sortedEntries was sized.
                item.setVideo(sortedEntries.get(i));
                item.setMeal(mealItems.get(mk));
                item.setDayInfo(dayInfos.get(j));
                item.setToday(index == j);
                // With no slides, coverImages is empty and the cover is null.
                item.setCover(j < coverImages.size() ? coverImages.get(j) : null);
                // Substring test on the day index, so the default "1,3,5" marks Tuesday, Thursday
                // and Saturday.
                item.setWorkoutDay(workoutDays.contains(String.valueOf(j)));
                planItems.add(item);
                j++;
            }
        }

        if(planItems.size()>0)
            view.showWorkoutPlans(planItems, index);
    }


    public void loadWeather(double latitude, double longitude) {

        // isValid holds the result of isWeatherStale, so it is true when the cached weather is an
        // hour or more old; the call also restarts the hour.
        boolean isValid = isWeatherStale();
        String imageWeather = preferences.getString(imageWeatherKey);
        String tempWeather = preferences.getString(tempWeatherKey);
        Log.e("TestRequestWeather", "isValid--> <<"+isValid +">> imageWeather="+imageWeather +" tempWeather="+"®"+tempWeather);
        // Fetches when either cached value is missing or stale; the fetcher reports back through
        // onWeatherLoaded, which stores and shows the result.
        if (imageWeather == null || tempWeather == null || isValid) {
            Log.e("TestRequestWeather", "Request from Server weather <!!>");
            WeatherFetcher weatherFetcher = new WeatherFetcher(this);
            weatherFetcher.fetchWeather(String.valueOf(latitude), String.valueOf(longitude));
        }else {
            Log.e("TestRequestWeather", "Local set Weather <??>");
            view.showWeatherImage(imageWeather);
            view.showTemperature(tempWeather);
        }
    }

    /** The weather that WeatherFetcher brought is kept for the hour, and shown. */
    @Override
    public void onWeatherLoaded(String temperature, String icon) {
        preferences.putString(tempWeatherKey, temperature);
        preferences.putString(imageWeatherKey, icon);
        view.showWeatherImage(icon);
        view.showTemperature(temperature);
    }

    // endregion logic

}
