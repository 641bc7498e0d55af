/*
 * Realm row for a nutrition plan. It is stored whole from "NutritionPlan" updates, with its name,
 * its order and its linked days mapped from JSON by Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A nutrition program: its days, each with its meals.
 */
public class Program extends RealmObject {

    /**
     * The primary key, so at most one stored plan exists per id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("order")
    private int order;

    @SerializedName("days")
    private RealmList<Day> days;

    public String getName() {
        return name;
    }

    public RealmList<Day> getDays() {
        return days;
    }
}
