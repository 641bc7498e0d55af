/* Stand-in for Realm's database (io.realm): the rows a query found, in a list. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> rows) {
        super(rows);
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String field, Sort order) {
        RealmResults<E> sorted = new RealmResults<>(this);
        Comparator<E> byField = Comparator.comparing(row -> (Comparable) Store.read(row, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        sorted.sort(order == Sort.ASCENDING ? byField : byField.reversed());
        return sorted;
    }

    public E first() {
        return isEmpty() ? null : get(0);
    }

    public boolean deleteAllFromRealm() {
        for (E row : this) {
            Store.get().remove(row);
        }
        boolean any = !isEmpty();
        clear();
        return any;
    }

    public boolean isValid() {
        // Always true in this stub, whereas Realm's results become invalid once their Realm is
        // closed.
        return true;
    }
}
