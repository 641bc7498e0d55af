/*
 * Section is a Realm object for a named, ordered group of Exercises with an image and a
 * description, and Gson fills it from the matching JSON keys. Its constructor sets image and
 * description to "" through k and h, so a new Section holds empty strings rather than null in
 * those two fields until something sets them.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.l1_2;

public class Section extends RealmObject implements
        l1_2 {

    /**
     * String primary key, distinct for each stored Section.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("order")

    private int order;

    @Expose
    @SerializedName("exercises")
    private RealmList<Exercise> exercises;

    public Section() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
        // These writes go through k and h, the same accessors that later writes use, not through
        // the fields directly.
        k("");
        h("");
    }

    /**
     * Returns y(), the list that B stored, or null if none was set.
     */
    public RealmList<Exercise> getExercises() {
        return y();
    }

    public String getName() {
        return f();
    }

    @Override
    public void B(RealmList<Exercise> exercises) {
        this.exercises = exercises;
    }

    @Override
    public void d(String id) {
        this.id = id;
    }

    @Override
    public void e(String name) {
        this.name = name;
    }

    @Override
    public void k(String image) {
        this.image = image;
    }

    @Override
    public void h(String description) {
        this.description = description;
    }

    @Override
    public void l(int order) {
        this.order = order;
    }

    @Override
    public RealmList<Exercise>y() {
        return exercises;
    }

    @Override
    public String i() {
        return description;
    }

    @Override
    public String a() {
        return id;
    }

    @Override
    public String f() {
        return name;
    }

    @Override
    public int m() {
        return order;
    }

    @Override
    public String j() {
        return image;
    }
}
