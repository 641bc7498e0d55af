/*
 * Stores one entry of a workout's exercise list in Realm: it points to an Exercise and adds the
 * duration, rest time and position that apply to that exercise within this workout. The same
 * Exercise can appear in several entries with different timings, each entry identified by its own
 * required string key.
 */
package com.ralvodor.shefit.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class WorkoutExercise extends RealmObject {

    @PrimaryKey
    @Required
    private String id;

    private int duration;

    private Exercise exercise;

    /**
     * Rest time for this entry, kept apart from duration.
     */
    private int restTime;

    /**
     * Position within the workout; the value is stored as given, so callers sort by it themselves.
     */
    private int order;



    public WorkoutExercise() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }
}
