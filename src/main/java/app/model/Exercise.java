/*
 * Exercise is a Realm object that describes one exercise and its media: name, thumbnail, image,
 * three video variants, body parts, equipment, description and category. Gson fills it from the
 * @SerializedName keys, and as a Parcelable it can be passed between Android components.
 * writeToParcel writes the eleven strings through the lettered getters, and the Parcel constructor
 * reads them back in the same order through the lettered setters, so both sides must change
 * together. All public getters go through the lettered accessors, and the URL getters are aliases
 * of them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.z1_2;

public class Exercise extends RealmObject implements Parcelable,
        z1_2 {

    /**
     * String Realm primary key, so each stored Exercise needs a distinct id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("video")
    private String video;

    @Expose
    @SerializedName("video_fullhd")
    private String videoFullHd;

    @Expose
    @SerializedName("video_low_quality")
    private String videoLowQuality;

    @Expose
    @SerializedName("body_parts_involved")
    private String bodyParts;

    @Expose
    @SerializedName("equipment")
    private String equipment;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("category")
    private String category;



    public Exercise() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }

    /**
     * Rebuilds an Exercise from a Parcel that writeToParcel filled. Parcel reads go by position,
     * so each readString must match the write at the same place: the fourth string written is j(),
     * the image, and the fourth string read goes to k, the image setter.
     */
    protected Exercise(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
        this.d(in.readString());
        this.e(in.readString());
        this.h1(in.readString());
        this.k(in.readString());
        this.j0(in.readString());
        this.l0(in.readString());
        this.I0(in.readString());
        this.K0(in.readString());
        this.i0(in.readString());
        this.h(in.readString());
        this.v0(in.readString());
    }

    /**
     * The getters read through the lettered accessors. category has no public getter, only T().
     */
    public String getId() {
        return a();
    }

    /**
     * getVideoUrl calls getVideo, which returns b0(), the video field.
     */
    public String getVideoUrl() {
        return getVideo();
    }

    /** The light clip that plays as the exercise's moving preview. */
    public String getGifUrl() {
        return getVideoLowQuality();
    }

    /**
     * Same as getImage: returns the image field, not the thumbnail.
     */
    public String getImageUrl() {
        return getImage();
    }

    public String getVideoFullHd() {
        return Y();
    }

    public String getVideoLowQuality() {
        return M();
    }

    public String getBodyParts() {
        return w0();
    }

    public String getDescription() {
        return i();
    }

    public String getEquipment() {
        return H();
    }

    public String getImage() {
        return j();
    }

    public String getVideo() {
        return b0();
    }

    public String getName() {
        return f();
    }

    public String getThumbnail() {
        return a1();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven strings in a fixed order: id, name, thumbnail, image, video, full-HD video,
        // low-quality video, body parts, equipment, description, category. writeString accepts
        // null, and the value reads back as null.
        dest.writeString(a());
        dest.writeString(f());
        dest.writeString(a1());
        dest.writeString(j());
        dest.writeString(b0());
        dest.writeString(Y());
        dest.writeString(M());
        dest.writeString(w0());
        dest.writeString(H());
        dest.writeString(i());
        dest.writeString(T());
    }

    /**
     * Android's unmarshalling looks for this public static CREATOR; newArray returns a null-filled
     * array of the requested size.
     */
    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel in) {
            return new Exercise(in);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };

    @Override
    public void d(String id) {
        this.id = id;
    }

    @Override
    public void e(String name) {
        this.name = name;
    }

    @Override
    public void h1(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void k(String image) {
        this.image = image;
    }

    @Override
    public void j0(String video) {
        this.video = video;
    }

    @Override
    public void l0(String videoFullHd) {
        this.videoFullHd = videoFullHd;
    }

    @Override
    public void I0(String videoLowQuality) {
        this.videoLowQuality = videoLowQuality;
    }

    @Override
    public void K0(String bodyParts) {
        this.bodyParts = bodyParts;
    }

    @Override
    public void i0(String equipment) {
        this.equipment = equipment;
    }

    @Override
    public void h(String description) {
        this.description = description;
    }

    @Override
    public void v0(String category) {
        this.category = category;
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
    public String a1() {
        return thumbnail;
    }

    @Override
    public String j() {
        return image;
    }

    @Override
    public String i() {
        return description;
    }

    @Override
    public String b0() {
        return video;
    }

    @Override
    public String Y() {
        return videoFullHd;
    }

    @Override
    public String M() {
        return videoLowQuality;
    }

    @Override
    public String w0() {
        return bodyParts;
    }

    @Override
    public String H() {
        return equipment;
    }

    /**
     * The only reader of category; writeToParcel writes it as the last string.
     */
    @Override
    public String T() {
        return category;
    }
}
