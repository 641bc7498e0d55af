/*
 * Persists one workout in Realm under a required string primary key, holding its name, duration,
 * description, an ordered list of exercises, a level and a sort position. It is also Parcelable so
 * it can travel between Android components, but the parcel carries only id, name, description_,
 * duration and order. The exercise list and level are not written, so a Workout rebuilt through
 * CREATOR has both left null and must be re-read from Realm when they are needed.
 */
package com.ralvodor.shefit.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Workout extends RealmObject implements Parcelable {

    @PrimaryKey
    @Required
    private String id;

    @Required
    private String name;

    private int duration;

    @Required
    private String description_;

    private RealmList<WorkoutExercise> workoutExercises;

    private WorkoutLevel level;

    private int order;

    public Workout() {
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDescription_() {
        return description_;
    }

    public void setDescription_(String description_) {
        this.description_ = description_;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public RealmList<WorkoutExercise> getWorkoutExercises() {
        return workoutExercises;
    }

    public void setWorkoutExercises(RealmList<WorkoutExercise> workoutExercises) {
        this.workoutExercises = workoutExercises;
    }

    public WorkoutLevel getLevel() {
        return level;
    }

    public void setLevel(WorkoutLevel level) {
        this.level = level;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (three strings, then duration,
     * then order); changing the order on one side without the other shifts values into the wrong
     * fields.
     */
    protected Workout(Parcel in) {
        id = in.readString();
        name = in.readString();
        description_ = in.readString();
        duration = in.readInt();
        order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description_);
        dest.writeInt(duration);
        dest.writeInt(order);

    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild parceled workouts, delegating to the
     * Parcel constructor above.
     */
    public static final Creator<Workout> CREATOR = new Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel in) {
            return new Workout(in);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };
}
