/*
 * Realm row and Parcelable for one step of a workout: its order, duration, rest time and exercise,
 * mapped from JSON by Gson. Unlike Workout2 it has a setter for every field, so an item can be
 * built or edited before it is stored or passed on. Its Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One exercise of a workout: how long it runs and the rest after it, in seconds.
 */
public class WorkoutItem extends RealmObject implements Parcelable {

    /**
     * The primary key: UpdateStore's copyToRealmOrUpdate replaces a stored item that has the same
     * id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("order")
    private int order;

    @SerializedName("duration")
    private int duration;

    @SerializedName("rest_time")
    private int restTime;

    @SerializedName("exercise")
    private Exercise exercise;

    public WorkoutItem() {
    }

    /**
     * Field order matches writeToParcel: id, order, duration, restTime, then the exercise.
     */
    protected WorkoutItem(Parcel in) {
        id = in.readString();
        order = in.readInt();
        duration = in.readInt();
        restTime = in.readInt();
        // Exercise's class loader is passed so that the nested Parcelable can be found when
        // unparcelling. A null exercise that was written comes back as null.
        exercise = in.readParcelable(Exercise.class.getClassLoader());
    }

    /**
     * The Creator that the Parcel machinery and Workout2's readTypedList use to rebuild items.
     */
    public static final Creator<WorkoutItem> CREATOR = new Creator<WorkoutItem>() {
        @Override
        public WorkoutItem createFromParcel(Parcel in) {
            return new WorkoutItem(in);
        }

        @Override
        public WorkoutItem[] newArray(int size) {
            return new WorkoutItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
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

    public Exercise getExercise() {
        return exercise;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(order);
        dest.writeInt(duration);
        dest.writeInt(restTime);
        // The flags are passed on, so the exercise is written under the same parcel context as the
        // item.
        dest.writeParcelable(exercise, flags);
    }
}
