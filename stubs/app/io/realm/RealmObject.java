/* Stand-in for Realm's database (io.realm): the base class of the stored models. */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Removes this object from its table. */
    public final void deleteFromRealm() {
        Store.get().remove(this);
    }

    public final boolean isValid() {
        return true;
    }

    public final boolean isManaged() {
        return Store.get().contains(this);
    }
}
