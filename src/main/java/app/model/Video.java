/*
 * Video is a Realm object for one ordered clip, keyed by an integer id. The assign methods write
 * through g, b and H0, and getVideo and getUrl both return U0(), the video string.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.p1_2;

public class Video extends RealmObject implements
        p1_2 {

    @PrimaryKey
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("order")
    private int order;

    @Expose
    @SerializedName("video")
    private String video;

    public Video() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }

    /**
     * The three assign methods are the public way to set fields, and each one calls a single
     * lettered setter.
     */
    public void assignId(int id) {
        g(id);
    }

    public void assignOrder(int order) {
        b(order);
    }

    public void assignVideo(String video) {
        H0(video);
    }

    public int getOrder() {
        return c();
    }

    public String getVideo() {
        return U0();
    }

    /** The clip's address, as a player reads it. */
    public String getUrl() {
        return U0();
    }

    @Override
    public String U0() {
        return video;
    }

    @Override
    public int c() {
        return order;
    }

    @Override
    public int a() {
        return id;
    }

    @Override
    public void g(int id) {
        this.id = id;
    }

    @Override
    public void b(int order) {
        this.order = order;
    }

    @Override
    public void H0(String video) {
        this.video = video;
    }
}
