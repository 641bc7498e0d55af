package app.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A meal photo of the personal plan, shown on the day's meal card.
 */
public class Video2 extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private int id;

    @SerializedName("order")
    private int order;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String imageUrl;

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
