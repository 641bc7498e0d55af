/*
 * Day is a Realm object for one numbered, ordered day that holds a list of MealEntry rows, and
 * Gson fills it from the JSON keys id, number, order and meals. Its two public getters read
 * through the lettered accessors, not the fields.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.l2_2;

public class Day extends RealmObject implements
        l2_2 {

    /**
     * String Realm primary key, so no two stored Days may share an id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("number")
    private int number;

    @Expose
    @SerializedName("order")
    private int order;

    /**
     * Null until e0 stores a list; getMeals then returns that same reference through I().
     */
    @Expose
    @SerializedName("meals")
    private RealmList<MealEntry> meals;

    public Day() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }

    public int getOrder() {
        return c();
    }

    public RealmList<MealEntry> getMeals() {
        return I();
    }

    @Override
    public RealmList<MealEntry> I() {
        return meals;
    }

    @Override
    public String a() {
        return id;
    }

    @Override
    public int J0() {
        return number;
    }

    @Override
    public int c() {
        return order;
    }

    @Override
    public void d(String id) {
        this.id = id;
    }

    @Override
    public void t0(int number) {
        this.number = number;
    }

    @Override
    public void b(int order) {
        this.order = order;
    }

    @Override
    public void e0(RealmList<MealEntry> meals) {
        this.meals = meals;
    }
}
