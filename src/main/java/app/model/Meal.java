/*
 * Meal is a Realm object for one recipe, with id, name, ingredients, steps and image, each a
 * string, and Gson fills it from the matching keys. As a Parcelable it writes and reads the five
 * strings in the same fixed order, so it can be handed between Android components. The public
 * getters read through the lettered accessors.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.j2_2;

public class Meal extends RealmObject implements Parcelable,
        j2_2 {

    /**
     * String Realm primary key; each stored Meal needs a distinct id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Ingredients and steps are each kept as one string, as sent.
     */
    @Expose
    @SerializedName("ingredients")
    private String ingredients;

    @Expose
    @SerializedName("steps")
    private String steps;

    @Expose
    @SerializedName("image")
    private String image;

    public Meal() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }

    /**
     * Reads the five strings in write order: id, name, ingredients, steps, image. The Parcel is
     * read by position, so swapping two reads would put, for example, the steps text into
     * ingredients.
     */
    protected Meal(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
        this.d(in.readString());
        this.e(in.readString());
        this.Z0(in.readString());
        this.Y0(in.readString());
        this.k(in.readString());
    }

    public String getImage() {
        return j();
    }

    public String getIngredients() {
        return c1();
    }

    public String getName() {
        return f();
    }

    public String getSteps() {
        return e1();
    }

    @Override
    public int describeContents() {
        // The payload has no file descriptors, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a());
        dest.writeString(f());
        dest.writeString(c1());
        dest.writeString(e1());
        dest.writeString(j());
    }

    /**
     * Android requires this public static CREATOR; newArray returns a null-filled array of the
     * requested size.
     */
    public static final Creator<Meal> CREATOR = new Creator<Meal>() {
        @Override
        public Meal createFromParcel(Parcel in) {
            return new Meal(in);
        }

        @Override
        public Meal[] newArray(int size) {
            return new Meal[size];
        }
    };

    @Override
    public String a() {
        return id;
    }

    @Override
    public String f() {
        return name;
    }

    @Override
    public String c1() {
        return ingredients;
    }

    @Override
    public String e1() {
        return steps;
    }

    @Override
    public String j() {
        return image;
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
    public void Z0(String ingredients) {
        this.ingredients = ingredients;
    }

    @Override
    public void Y0(String steps) {
        this.steps = steps;
    }

    @Override
    public void k(String image) {
        this.image = image;
    }
}
