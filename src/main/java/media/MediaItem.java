/*
 * Holds one exercise's name, video addresses, image, durations and two timing defaults, and
 * carries them between components as a Parcelable. CREATOR rebuilds an instance through the
 * protected constructor, which delegates to readFromParcel. writeToParcel and readFromParcel are a
 * pair: the reader consumes values in the sequence the writer produced them.
 */
package media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Exercise entry passed between components as a Parcelable. previewTime defaults to 5000 and
 * timeSymbol to 220, and the full constructor leaves both at those defaults.
 */
public class MediaItem implements Parcelable {

    /**
     * Returned by getBaseDuration; a parceled copy takes whatever value was written, not this
     * default.
     */
    private long previewTime = 5000;
    private String nameExercise;
    private String nameVideo;
    private String nameVideoLowQ;
    private long exerciseTime;
    private long restTime;
    private String image;
    /**
     * Returned by getLetterDuration; like previewTime, it is overwritten by readFromParcel.
     */
    private long timeSymbol = 220;
    private String nameVideoHD;
    private String id;

    /**
     * Android finds this creator through the static field named CREATOR, so the name and its
     * public static modifiers must stay.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            // The array comes back filled with nulls, for the framework to fill.
            return new MediaItem[size];
        }
    };

    public MediaItem() {
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel.
     */
    protected MediaItem(Parcel parcel){
        readFromParcel(parcel);
    }

    /**
     * Arguments map in this order: video to url, HD video to internal url, low-quality video to
     * stream url, then exercise time, rest time and image.
     */
    public MediaItem(String nameExercise, String nameVideo, String nameVideoHD, String nameVideoLowQ, long exerciseTime, long restTime, String image) {
        setName(nameExercise);
        setUrl(nameVideo);
        setInternalUrl(nameVideoHD);
        setStreamUrl(nameVideoLowQ);
        setDuration(exerciseTime);
        setRestDuration(restTime);
        setImageUrl(image);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImageUrl(String image) {
        this.image = image;
    }

    public String getName() {
        return nameExercise;
    }

    public void setName(String nameExercise) {
        this.nameExercise = nameExercise;
    }

    /**
     * Gives previewTime, under a different name from its setter.
     */
    public long getBaseDuration() {
        return previewTime;
    }

    public void setPreviewTime(long previewTime) {
        this.previewTime = previewTime;
    }

    /**
     * Gives timeSymbol, under a different name from its setter.
     */
    public long getLetterDuration() {
        return timeSymbol;
    }

    public void setTimeSymbol(long timeSymbol) {
        this.timeSymbol = timeSymbol;
    }

    public String getUrl() {
        return nameVideo;
    }

    public void setUrl(String nameVideo) {
        this.nameVideo = nameVideo;
    }

    public String getStreamUrl() {
        return nameVideoLowQ;
    }

    public void setStreamUrl(String nameVideoLowQ) {
        this.nameVideoLowQ = nameVideoLowQ;
    }

    public long getDuration() {
        return exerciseTime;
    }

    public void setDuration(long exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public long getRestDuration() {
        return restTime;
    }

    public void setRestDuration(long restTime) {
        this.restTime = restTime;
    }

    public String getInternalUrl() {
        return nameVideoHD;
    }

    public void setInternalUrl(String nameVideoHD) {
        this.nameVideoHD = nameVideoHD;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Parcel data is positional,
     * so adding or reordering a field means changing both methods.
     */
    public void readFromParcel(Parcel in){
        previewTime = in.readLong();
        nameExercise = in.readString();
        nameVideo = in.readString();
        exerciseTime = in.readLong();
        restTime = in.readLong();
        image = in.readString();
        timeSymbol = in.readLong();
        // The HD name is read before the low-quality one, matching the writer, though the
        // constructor takes them the other way round.
        nameVideoHD = in.readString();
        nameVideoLowQ = in.readString();
    }


    /**
     * The write order must stay in step with readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // previewTime goes first as a long, which is what readFromParcel reads first.
        dest.writeLong(previewTime);
        dest.writeString(nameExercise);
        dest.writeString(nameVideo);
        dest.writeLong(exerciseTime);
        dest.writeLong(restTime);
        dest.writeString(image);
        dest.writeLong(timeSymbol);
        dest.writeString(nameVideoHD);
        dest.writeString(nameVideoLowQ);
    }
}
