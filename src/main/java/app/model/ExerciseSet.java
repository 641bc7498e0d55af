package app.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A set of a plan day's workout: its exercises, done one after another, and the rest after it.
 */
public class ExerciseSet extends RealmObject {

    @SerializedName("id")
    private int id;

    @SerializedName("order")
    private int order;

    @SerializedName("rest_time")
    private int restTime;

    @SerializedName("exercises")
    private RealmList<WorkoutSet> exercises;

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public int getRestTime() {
        return restTime;
    }

    public RealmList<WorkoutSet> getExercises() {
        return exercises;
    }
}
