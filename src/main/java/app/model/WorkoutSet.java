/*
 * WorkoutSet is a Realm object that links one Exercise to a superset number, a time and an order,
 * with no primary key. Only getExercise and getTime are public, and they read through p() and
 * N0().
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.x1_2;

public class WorkoutSet extends RealmObject implements
        x1_2 {

    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("superset")
    private int superset;

    /**
     * getTime returns this int as stored.
     */
    @Expose
    @SerializedName("time")
    private int time;

    @Expose
    @SerializedName("order")
    private int order;

    /**
     * Link to an Exercise object, null until w stores one; p and getExercise return it.
     */
    @Expose
    @SerializedName("exercise")
    private Exercise exercise;

    public WorkoutSet() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }

    @Override
    public void g(int id) {
        this.id = id;
    }

    @Override
    public void s0(int superset) {
        this.superset = superset;
    }

    @Override
    public void T0(int time) {
        this.time = time;
    }

    @Override
    public void b(int order) {
        this.order = order;
    }

    @Override
    public void w(Exercise exercise) {
        this.exercise = exercise;
    }

    @Override
    public int a() {
        return id;
    }

    @Override
    public int W() {
        return superset;
    }

    @Override
    public int N0() {
        return time;
    }

    @Override
    public int c() {
        return order;
    }

    @Override
    public Exercise p() {
        return exercise;
    }

    public Exercise getExercise() {
        return p();
    }

    public int getTime() {
        return N0();
    }
}
