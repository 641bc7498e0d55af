/*
 * MealEntry is a Realm object that places one Meal at an order position and has its own string id.
 * Day's meals list holds these rows, and getMeal and getOrder read through the lettered accessors.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.h2_2;
import io.realm.internal.RealmObjectProxy;

public class MealEntry extends RealmObject implements
        h2_2 {

    /**
     * Primary key, distinct for each stored entry.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("order")
    private int order;

    /**
     * Link to a Meal object, null until X stores one, so getMeal can return null.
     */
    @Expose
    @SerializedName("meal")
    private Meal meal;

    public MealEntry() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }

    public Meal getMeal() {
        return f0();
    }

    public int getOrder() {
        return m();
    }

    @Override
    public int m() {
        return order;
    }

    @Override
    public Meal f0() {
        return meal;
    }

    @Override
    public String a() {
        return id;
    }

    @Override
    public void d(String id) {
        this.id = id;
    }

    @Override
    public void l(int order) {
        this.order = order;
    }

    @Override
    public void X(Meal meal) {
        this.meal = meal;
    }
}
