/*
 * Mutable holder pairing an app.model.Level with an int selection marker, read and changed through
 * plain getters and setters.
 */
package com.ralvodor.shefit.fragment.workouts.model;


public class Level {

    private app.model.Level workoutLevel;
    /**
     * Any int is accepted; nothing here limits it to 0 or 1.
     */
    private int selected;


    public Level(app.model.Level workoutLevel, int selected) {
        this.workoutLevel = workoutLevel;
        this.selected = selected;
    }

    public app.model.Level getWorkoutLevel() {
        return workoutLevel;
    }

    public void setWorkoutLevel(app.model.Level workoutLevel) {
        this.workoutLevel = workoutLevel;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
