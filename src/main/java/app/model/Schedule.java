/*
 * A Gson target that reads the JSON days array into a RealmList of Workout, which getDays returns.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class Schedule {
    @SerializedName("days")
    private RealmList<Workout> days;

    public Schedule() {

    }

    public RealmList<Workout> getDays() {
        return days;
    }
}
