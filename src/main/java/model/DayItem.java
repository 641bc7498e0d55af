package model;

import app.model.Slide;
import app.model.Video;
import app.model.Video2;
import app.model.Workout;
import app.response.Title;

import plan.DayInfo;

/**
 * A day of a plan: its workout, the video it plays, its meal photo, its titles and cover, and
 * whether it is a workout day and the selected one.
 */
public class DayItem {

    private Workout workout;
    private Video video;
    private Video2 meal;
    private DayInfo dayInfo;
    private Slide cover;
    private boolean today;
    private boolean workoutDay;
    private boolean selected;
    private String name;

    /** The translation key of the weekday's name, as the days screen lists it. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Workout getWorkout() {
        return workout;
    }

    public void setWorkout(Workout workout) {
        this.workout = workout;
    }

    public Video getMedia() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Video2 getMeal() {
        return meal;
    }

    public void setMeal(Video2 meal) {
        this.meal = meal;
    }

    public DayInfo getDayInfo() {
        return dayInfo;
    }

    /** The day's workout and meal titles. */
    public DayInfo getTitles() {
        return dayInfo;
    }

    public void setDayInfo(DayInfo dayInfo) {
        this.dayInfo = dayInfo;
    }

    /** The short name of the weekday, as its cell shows it. */
    public Title getLabel() {
        Title label = new Title();
        label.setText(dayInfo.getShortName());
        return label;
    }

    public Slide getPhoto() {
        return cover;
    }

    public void setCover(Slide cover) {
        this.cover = cover;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public void setWorkoutDay(boolean workoutDay) {
        this.workoutDay = workoutDay;
    }

    public boolean isAvailable() {
        return workoutDay;
    }

    /** A rest day has a workout too, but shows none. */
    public boolean hasWorkout() {
        return workoutDay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The cell that shows as chosen is the selected one, so the list's selection follows the taps. */
    public boolean isHighlighted() {
        return selected;
    }
}
