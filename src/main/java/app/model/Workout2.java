/*
 * Realm row and Parcelable for one workout: its id, name, image, order, duration, kcal, level and
 * ordered exercise items. Gson maps it from the server's JSON, and it can be passed as a Parcel.
 * The Parcel constructor and writeToParcel must read and write the same fields in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One level's workout of a program: its exercises in order, with its length and calories.
 */
public class Workout2 extends RealmObject implements Parcelable {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("order")
    private int order;

    @SerializedName("duration")
    private int duration;

    @SerializedName("kcal")
    private int kcal;

    /**
     * The level is not written to the parcel, so a Workout2 rebuilt from a Parcel has a null
     * level.
     */
    @SerializedName("level")
    private Level level;

    @SerializedName("items")
    private RealmList<WorkoutItem> items;

    public Workout2() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: three strings, then three ints,
     * then the item list.
     */
    protected Workout2(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        order = in.readInt();
        duration = in.readInt();
        kcal = in.readInt();
        // readTypedList fills a list that already exists, so an empty, unmanaged RealmList is
        // created first.
        items = new RealmList<>();
        // Each item is rebuilt through WorkoutItem.CREATOR, which matches the typed list written
        // in writeToParcel.
        in.readTypedList(items, WorkoutItem.CREATOR);
    }

    /**
     * The Creator that the Android Parcel machinery uses to rebuild a single workout or an array
     * of them.
     */
    public static final Creator<Workout2> CREATOR = new Creator<Workout2>() {
        @Override
        public Workout2 createFromParcel(Parcel in) {
            return new Workout2(in);
        }

        @Override
        public Workout2[] newArray(int size) {
            return new Workout2[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getOrder() {
        return order;
    }

    public int getDuration() {
        return duration;
    }

    public int getKcal() {
        return kcal;
    }

    public Level getLevel() {
        return level;
    }

    public RealmList<WorkoutItem> getItems() {
        return items;
    }

    public void setItems(RealmList<WorkoutItem> items) {
        this.items = items;
    }

    /**
     * The parcel holds no file descriptors, so there are no special content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeInt(order);
        dest.writeInt(duration);
        dest.writeInt(kcal);
        // Each item is written through its own writeToParcel, so the item's field order has to
        // stay as WorkoutItem's reader expects.
        dest.writeTypedList(items);
    }
}
