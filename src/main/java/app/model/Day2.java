/*
 * Realm row for the program that arrives in a "Superset" update. It holds the id, name,
 * description, image, display order and the linked workouts, and Gson fills it from the server's
 * JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A workout program (the server's "superset"): its name, cover and the workouts of its levels.
 */
public class Day2 extends RealmObject {

    /**
     * The primary key: writing a record with an id that is already stored replaces that row.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    /**
     * The JSON key "order" fills order_, which getOrder reads back.
     */
    @SerializedName("order")
    private int order_;

    @SerializedName("workouts")
    private RealmList<Workout2> workouts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getOrder() {
        return order_;
    }

    public RealmList<Workout2> getWorkouts() {
        return workouts;
    }
}
