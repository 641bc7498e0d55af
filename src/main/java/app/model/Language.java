/*
 * Language is a Realm object keyed by an integer id, with a display name, two ISO 639 codes and a
 * script language id, and Gson fills it from the matching JSON keys. Only the name and the ISO
 * 639-1 code have public getters; the other fields are reached through the lettered accessors.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.b2_2;
import io.realm.internal.RealmObjectProxy;

public class Language extends RealmObject implements
        b2_2 {

    /**
     * Integer Realm primary key, so each stored Language needs a distinct id; an id that is never
     * set stays 0.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Holds the iso_639_1_code value, which getIso6391Code returns through W0; iso_639_2_code goes
     * to the separate iso6392Code field.
     */
    @Expose
    @SerializedName("iso_639_1_code")
    private String iso6391Code;

    @Expose
    @SerializedName("iso_639_2_code")
    private String iso6392Code;

    @Expose
    @SerializedName("script_language_id")
    private String scriptLanguageId;

    public Language() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }

    public String getIso6391Code() {
        return W0();
    }

    public String getName() {
        return f();
    }

    @Override
    public String W0() {
        return iso6391Code;
    }

    @Override
    public String f() {
        return name;
    }

    @Override
    public String O0() {
        return iso6392Code;
    }

    @Override
    public String R() {
        return scriptLanguageId;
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
    public void e(String name) {
        this.name = name;
    }

    @Override
    public void l1(String iso6391Code) {
        this.iso6391Code = iso6391Code;
    }

    @Override
    public void B0(String iso6392Code) {
        this.iso6392Code = iso6392Code;
    }

    @Override
    public void O(String scriptLanguageId) {
        this.scriptLanguageId = scriptLanguageId;
    }
}
