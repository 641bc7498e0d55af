/*
 * Routine is a Realm object with a title, summary, note, tip and a RealmList of Plans. Its fields
 * are read and written only through the lettered accessors, and it has no primary key and no Gson
 * annotations.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.t1_2;

public class Routine extends RealmObject implements
        t1_2 {

    /**
     * title and summary use the same accessor names as in Plan: A and o to read, C and n to write.
     */
    private String title;
    private String summary;
    private String note;
    private String tip;
    /**
     * y() returns whatever B stored, or null if B was never called.
     */
    private RealmList<Plan> plans;

    public Routine() {
        // managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).u0();
        }
    }

    @Override
    public String A() {
        return title;
    }

    @Override
    public String o() {
        return summary;
    }

    @Override
    public String g0() {
        return note;
    }

    @Override
    public String V() {
        return tip;
    }

    @Override
    public RealmList<Plan> y() {
        return plans;
    }

    @Override
    public void C(String title) {
        this.title = title;
    }

    @Override
    public void n(String summary) {
        this.summary = summary;
    }

    @Override
    public void i1(String note) {
        this.note = note;
    }

    @Override
    public void p0(String tip) {
        this.tip = tip;
    }

    @Override
    public void B(RealmList<Plan> plans) {
        this.plans = plans;
    }
}
