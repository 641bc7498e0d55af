package com.ralvodor.shefit.fragment.workouts.model;

import com.ralvodor.shefit.realm.WorkoutLevel;

/**
 * Pairs a WorkoutLevel with an int selected value that is kept alongside it.
 */
public class Level {

    private WorkoutLevel workoutLevel;
    private int selected;


    public Level(WorkoutLevel workoutLevel, int selected) {
        this.workoutLevel = workoutLevel;
        this.selected = selected;
    }

    public WorkoutLevel getWorkoutLevel() {
        return workoutLevel;
    }

    public void setWorkoutLevel(WorkoutLevel workoutLevel) {
        this.workoutLevel = workoutLevel;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
