/*
 * Slide is a Realm object for one ordered image, keyed by an integer id. getImage and getUrl both
 * return d1(), the image string.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.n1_2;

public class Slide extends RealmObject implements
        n1_2 {

    @PrimaryKey
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("order")
    private int order;

    @Expose
    @SerializedName("image")
    private String image;

    public Slide() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }

    /**
     * g and b are the only writers of id and order; no public method sets them.
     */
    @Override
    public void g(int id) {
        this.id = id;
    }

    @Override
    public void b(int order) {
        this.order = order;
    }

    public String getImage() {
        return d1();
    }

    /** The cover's address, as an image loader reads it. */
    public String getUrl() {
        return d1();
    }

    @Override
    public String d1() {
        return image;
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
    public void A0(String image) {
        this.image = image;
    }
}
