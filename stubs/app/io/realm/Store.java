/* Stand-in for Realm's database (io.realm): the tables, kept in memory for the life of the application. */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

final class Store {

    private static Store current;
    private static Object owner;

    final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

    /** One store per application: a new application starts with an empty database. */
    static synchronized void open(Object application) {
        if (owner != application) {
            owner = application;
            current = new Store();
        }
    }

    static synchronized Store get() {
        if (current == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return current;
    }

    synchronized List<Object> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }

    synchronized <E> List<E> rows(Class<E> type) {
        List<E> rows = new ArrayList<>();
        for (Object row : table(type)) {
            rows.add(type.cast(row));
        }
        return rows;
    }

    synchronized boolean contains(Object row) {
        return row != null && table(row.getClass()).stream().anyMatch(r -> r == row);
    }

    synchronized void remove(Object row) {
        table(row.getClass()).removeIf(r -> r == row);
    }

    synchronized void clear(Class<?> type) {
        table(type).clear();
    }

    synchronized void clearAll() {
        tables.clear();
    }

    synchronized Map<Class<?>, List<Object>> snapshot() {
        Map<Class<?>, List<Object>> copy = new LinkedHashMap<>();
        tables.forEach((type, rows) -> copy.put(type, new ArrayList<>(rows)));
        return copy;
    }

    synchronized void restore(Map<Class<?>, List<Object>> snapshot) {
        tables = snapshot;
    }

    /** Stores a copy of the object and of every model it links to; returns the stored copy. */
    synchronized <E> E add(E object, boolean update) {
        return copy(object, new IdentityHashMap<>(), true, update);
    }

    /** A copy that the store does not hold, as copyFromRealm gives. */
    static <E> E detach(E object) {
        return copy(object, new IdentityHashMap<>(), false, false);
    }

    /**
     * Copies the object and the models it links to. When storing, a model whose primary key is
     * already stored is written into the stored row (an update) or refused (an insert), as Realm
     * does, so every list that links to the row sees the new values.
     */
    @SuppressWarnings("unchecked")
    private static <E> E copy(E object, Map<Object, Object> done, boolean store, boolean update) {
        if (object == null) {
            return null;
        }
        if (done.containsKey(object)) {
            return (E) done.get(object);
        }
        try {
            Class<?> type = object.getClass();
            E target = store ? (E) current.stored(object) : null;
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(object, primaryKey(type).getName()));
            }
            boolean fresh = target == null;
            if (fresh) {
                target = (E) type.getDeclaredConstructor().newInstance();
            }
            done.put(object, target);
            for (Field field : fields(type)) {
                Object value = field.get(object);
                if (value instanceof RealmModel) {
                    value = copy(value, done, store, update);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmModel ? copy(item, done, store, update) : item);
                    }
                    value = list;
                }
                field.set(target, value);
            }
            if (store && fresh) {
                current.table(type).add(target);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass(), e);
        }
    }

    /** The stored row with the object's primary key, if its class has one. */
    private Object stored(Object object) {
        Field key = primaryKey(object.getClass());
        if (key == null) {
            return null;
        }
        Object id = read(object, key.getName());
        for (Object row : table(object.getClass())) {
            if (Objects.equals(read(row, key.getName()), id)) {
                return row;
            }
        }
        return null;
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    static synchronized List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    /** The value of a model's field, by its Realm name (the Java field name). */
    static Object read(Object row, String name) {
        for (Field field : fields(row.getClass())) {
            if (field.getName().equals(name)) {
                try {
                    return field.get(row);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + row.getClass().getSimpleName());
    }
}
