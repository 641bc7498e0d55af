/*
 * Translation stores a key, a value and a locale string. Its public setters and getters all go
 * through the lettered accessors s, u, E, z, t and v. It has no primary key, so nothing here makes
 * the key and locale pair unique.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.f2_2;
import io.realm.internal.RealmObjectProxy;

public class Translation extends RealmObject implements
        f2_2 {

    private String key;
    private String value;
    private String locale;

    public Translation() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }


    public void setKey(String key) {
        this.z(key);
    }

    public void setValue(String value) {
        this.t(value);
    }

    public void setLocale(String locale) {
        this.v(locale);
    }

    public String getKey() {
        return s();
    }

    public String getValue() {
        return u();
    }

    /**
     * Returns E(), the locale field, which setLocale writes through v.
     */
    public String getLocale() {
        return E();
    }

    @Override
    public String s() {
        return key;
    }

    @Override
    public String E() {
        return locale;
    }

    @Override
    public void v(String locale) {
        this.locale = locale;
    }

    @Override
    public void z(String key) {
        this.key = key;
    }

    @Override
    public void t(String value) {
        this.value = value;
    }

    @Override
    public String u() {
        return value;
    }
}
