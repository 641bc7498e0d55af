/* Stand-in for Realm's database (io.realm): one open instance of the in-memory store. */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private final Store store;
    private Map<Class<?>, List<Object>> before;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        // Data lives only in memory while the application object does, and a new application
        // object starts empty, whereas Realm keeps its data in a file on disk.
        Store.open(context.getApplicationContext());
    }

    public static Realm getDefaultInstance() {
        // A new instance on each call, all sharing one store, whereas Realm hands back the
        // thread's cached instance.
        return new Realm(Store.get());
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(store.rows(type));
    }

    private void checkWrite() {
        if (before == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public void beginTransaction() {
        if (before != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        before = store.snapshot();
    }

    public void commitTransaction() {
        checkWrite();
        before = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkWrite();
        store.restore(before);
        before = null;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return before != null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on its own instance, then posts the callback to the calling thread's
     * Looper, which a call with callbacks needs, as Realm does.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                       Transaction.OnError onError) {
        Looper looper = Looper.myLooper();
        if ((onSuccess != null || onError != null) && looper == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transactions need a Handler to send notifications on.");
        }
        Throwable failure = null;
        // The transaction runs here on the calling thread before this method returns, and only the
        // callbacks are posted, whereas Realm runs async transactions on a background thread.
        try (Realm background = new Realm(store)) {
            background.executeTransaction(transaction);
        } catch (RuntimeException e) {
            failure = e;
        }
        final Throwable error = failure;
        if (looper != null && (error == null ? onSuccess != null : onError != null)) {
            new Handler(looper).post(() -> {
                if (error == null) onSuccess.onSuccess(); else onError.onError(error);
            });
        }
    }

    public <E extends RealmModel> E createObject(Class<E> type) {
        checkWrite();
        try {
            return store.add(type.getDeclaredConstructor().newInstance(), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmModel> E createObject(Class<E> type, Object primaryKey) {
        checkWrite();
        try {
            E object = type.getDeclaredConstructor().newInstance();
            Store.primaryKey(type).set(object, primaryKey);
            return store.add(object, false);
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite();
        // The returned row is the stored object itself, so setting its fields changes the store at
        // once, even outside a transaction, where Realm throws.
        return store.add(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(copyToRealm(object));
        return copies;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        return store.add(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(copyToRealmOrUpdate(object));
        return copies;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) insert(object);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) insertOrUpdate(object);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return Store.detach(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) copies.add(Store.detach(object));
        return copies;
    }

    public void delete(Class<? extends RealmModel> type) {
        checkWrite();
        store.clear(type);
    }

    public void deleteAll() {
        checkWrite();
        store.clearAll();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (before != null) {
            cancelTransaction();
        }
        closed = true;
    }
}
