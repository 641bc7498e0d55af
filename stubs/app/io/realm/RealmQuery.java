/* Stand-in for Realm's database (io.realm): a query over one table. */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final List<E> rows;

    RealmQuery(List<E> rows) {
        // Rows are copied when the query is made, so the results do not follow later writes,
        // unlike Realm's live results.
        this.rows = new ArrayList<>(rows);
    }

    private RealmQuery<E> keep(String field, Object value) {
        rows.removeIf(row -> !Objects.equals(normal(Store.read(row, field)), normal(value)));
        return this;
    }

    private static Object normal(Object value) {
        return value instanceof Number && !(value instanceof Double || value instanceof Float)
                ? ((Number) value).longValue() : value;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return keep(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return keep(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return keep(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return keep(field, value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return rows.size();
    }

    public Number max(String field) {
        Number max = null;
        for (E row : rows) {
            Number value = (Number) Store.read(row, field);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
