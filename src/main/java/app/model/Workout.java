/*
 * Workout is a Realm object with a description, warm-up text, recommendations, an order, an int
 * named workout, a list of ExerciseSet items, and kcal and duration totals. Gson fills it, and it
 * can be passed as a Parcelable. The Parcel round trip carries only six fields, which
 * writeToParcel writes and the Parcel constructor reads in the same order. Schedule reads a JSON
 * days array into a list of these objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.v1_2;

public class Workout extends RealmObject implements Parcelable,
        v1_2 {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("warm_up_description")
    private String warmUp;

    @Expose
    @SerializedName("recommendations")
    private String recommendations;

    @Expose
    @SerializedName("order")
    private int order;

    @Expose
    @SerializedName("workout")
    private int workout;

    @SerializedName("supersets")
    private RealmList<ExerciseSet> supersets;

    @SerializedName("kcal")
    private int kcal;

    @SerializedName("duration")
    private int duration;

    public Workout() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }

    /**
     * Reads id, description, warm-up, recommendations, order and workout in write order.
     * supersets, kcal and duration are not in the parcel, so they stay null and 0.
     */
    protected Workout(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
        this.g(in.readInt());
        this.n(in.readString());
        this.R0(in.readString());
        this.F0(in.readString());
        this.b(in.readInt());
        this.G0(in.readInt());
    }

    public String getRecommendations() {
        return M0();
    }

    public String getWarmUp() {
        return D0();
    }

    public int getOrder() {
        return c();
    }

    public RealmList<ExerciseSet> getSupersets() {
        return Q();
    }

    /**
     * Same list as getSupersets; both return Q().
     */
    public RealmList<ExerciseSet> getExerciseSets() {
        return Q();
    }

    /** As the plan's day card shows it. */
    public String getKcal() {
        // Converts with String.valueOf, so 350 gives "350" and a kcal that was never set gives
        // "0".
        return String.valueOf(kcal);
    }

    public String getDuration() {
        // Same conversion: a duration of 45 gives "45".
        return String.valueOf(duration);
    }

    @Override
    public int describeContents() {
        // No file descriptors, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixed order: the int id, then the description, warm-up and recommendations strings, then
        // the order and workout ints.
        dest.writeInt(a());
        dest.writeString(o());
        dest.writeString(D0());
        dest.writeString(M0());
        dest.writeInt(c());
        dest.writeInt(L());
    }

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

    @Override
    public void g(int id) {
        this.id = id;
    }

    @Override
    public void b(int order) {
        this.order = order;
    }

    @Override
    public void R0(String warmUp) {
        this.warmUp = warmUp;
    }

    @Override
    public void n(String description) {
        this.description = description;
    }

    @Override
    public void F0(String recommendations) {
        this.recommendations = recommendations;
    }

    @Override
    public void G0(int workout) {
        this.workout = workout;
    }

    @Override
    public int a() {
        return id;
    }

    @Override
    public int c() {
        return order;
    }

    @Override
    public String M0() {
        return recommendations;
    }

    @Override
    public String o() {
        return description;
    }

    @Override
    public String D0() {
        return warmUp;
    }

    @Override
    public int L() {
        return workout;
    }

    @Override
    public RealmList<ExerciseSet> Q() {
        return supersets;
    }

    @Override
    public void g1(RealmList<ExerciseSet> supersets) {
        this.supersets = supersets;
    }
}
