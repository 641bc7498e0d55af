package com.ralvodor.shefit.fragment.workouts.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Exercise entry passed between components as a Parcelable. previewTime defaults to 5000 and
 * timeSymbol to 220, and the full constructor leaves both at those defaults.
 */
public class ItemExercise implements Parcelable {

    private long previewTime = 5000;
    private String nameExercise;
    private String nameVideo;
    private String nameVideoLowQ;
    private long exerciseTime;
    private long restTime;
    private String image;
    private long timeSymbol = 220;
    private String nameVideoHD;

    public static final Parcelable.Creator<ItemExercise> CREATOR = new Creator<ItemExercise>() {
        @Override
        public ItemExercise createFromParcel(Parcel source) {
            return new ItemExercise(source);
        }

        @Override
        public ItemExercise[] newArray(int size) {
            return new ItemExercise[size];
        }
    };

    public ItemExercise() {
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel.
     */
    protected ItemExercise(Parcel parcel){
        readFromParcel(parcel);
    }

    public ItemExercise(String nameExercise, String nameVideo, String nameVideoHD, String nameVideoLowQ, long exerciseTime, long restTime, String image) {
        setNameExercise(nameExercise);
        setNameVideo(nameVideo);
        setNameVideoHD(nameVideoHD);
        setNameVideoLowQ(nameVideoLowQ);
        setExerciseTime(exerciseTime);
        setRestTime(restTime);
        setImage(image);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public void setNameExercise(String nameExercise) {
        this.nameExercise = nameExercise;
    }

    public long getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(long previewTime) {
        this.previewTime = previewTime;
    }

    public long getTimeSymbol() {
        return timeSymbol;
    }

    public void setTimeSymbol(long timeSymbol) {
        this.timeSymbol = timeSymbol;
    }

    public String getNameVideo() {
        return nameVideo;
    }

    public void setNameVideo(String nameVideo) {
        this.nameVideo = nameVideo;
    }

    public String getNameVideoLowQ() {
        return nameVideoLowQ;
    }

    public void setNameVideoLowQ(String nameVideoLowQ) {
        this.nameVideoLowQ = nameVideoLowQ;
    }

    public long getExerciseTime() {
        return exerciseTime;
    }

    public void setExerciseTime(long exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public long getRestTime() {
        return restTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public String getNameVideoHD() {
        return nameVideoHD;
    }

    public void setNameVideoHD(String nameVideoHD) {
        this.nameVideoHD = nameVideoHD;
    }

    @Override
    public int describeContents() {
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
        nameVideoHD = in.readString();
        nameVideoLowQ = in.readString();
    }


    /**
     * The write order must stay in step with readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
