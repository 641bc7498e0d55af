package workout;

import java.util.ArrayList;

import app.model.Workout2;

import model.DayItem;

/**
 * View for the weekly plan; day indexes here run from Monday 0 to Sunday 6.
 */
public interface WeekPlanView {
    /**
     * Shows the plan of the week
     *
     * @param dayItems  one plan item per day
     * @param todayDay  index of today in the week
     */
    void showWorkoutPlans(ArrayList<DayItem> dayItems, int todayDay);

    /**
     * Shows the temperature
     *
     * @param temp  temperature text
     */
    void showTemperature(String temp);

    /**
     * Highlights a day of the week
     *
     * @param day  index of the day, Monday being 0
     */
    void highlightDay(int day);

    /**
     * Show weather icon-Image
     *
     * @param iconImage  icon string
     */
    void showWeatherImage(String iconImage);

    /**
     * Saves the workout of a day
     *
     * @param workoutGroup  Selected workout to Save
     */
    void saveWeekPlan(Workout2 workoutGroup, String date);

    /**
     * Receives the localized name of the day the presenter marks as today.
     */
    void showDayTitle(String title);


}
