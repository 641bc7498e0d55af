/*
 * Plan is a Realm object with no primary key. It holds a title, summary, warm-up text and tips,
 * plus three integers: a sort order, a set count and a rep count. It has no public getters or
 * setters, so every field is read and written only through the lettered accessors; Routine holds a
 * list of Plans.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.r1_2;

public class Plan extends RealmObject implements
        r1_2 {

    private String title;
    private String summary;
    private String warmUp;
    private String tips;
    /**
     * The three int fields stay 0 until m0, b and x0 set them.
     */
    private int sortOrder;
    private int sets;
    private int reps;

    public Plan() {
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
    public String G() {
        return warmUp;
    }

    @Override
    public String K() {
        return tips;
    }

    @Override
    public int q0() {
        return sortOrder;
    }

    @Override
    public int c() {
        return sets;
    }

    @Override
    public int p() {
        return reps;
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
    public void n0(String warmUp) {
        this.warmUp = warmUp;
    }

    @Override
    public void C0(String tips) {
        this.tips = tips;
    }

    @Override
    public void m0(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void b(int sets) {
        this.sets = sets;
    }

    @Override
    public void x0(int reps) {
        this.reps = reps;
    }
}
