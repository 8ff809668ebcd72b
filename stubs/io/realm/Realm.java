package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Stand-in for Realm Java ({@code io.realm.Realm}). Realm's storage engine is native Android code that
 * does not run on a JVM, so this keeps the data in memory instead: one store per configuration name,
 * shared by every thread (a commit on one thread is seen at once by the others), nothing written to
 * disk. A stored (managed) object is the stored instance itself, so it is live.
 * <p>
 * Writes happen inside a transaction; one thread at a time holds a store's write lock.
 * {@link #cancelTransaction()} restores the store as it was at {@link #beginTransaction()}.
 * {@link #getInstance} returns the same instance to repeated calls on one thread until it is closed
 * as often as it was opened.
 */
public class Realm {

    private static Context applicationContext;

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private final Thread thread;
    private int openCount;
    private boolean closed;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
        this.thread = Thread.currentThread();
    }

    /**
     * Must be called once before a {@link RealmConfiguration} is built.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
        }
    }

    static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    static synchronized File filesDir() {
        return applicationContext == null ? null : applicationContext.getFilesDir();
    }

    /**
     * @return this thread's open instance for the configuration's name, or a new one
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore store = RealmStore.forName(configuration.getRealmFileName());
        synchronized (store) {
            Realm realm = store.threadInstances.get(Thread.currentThread());
            if (realm == null) {
                realm = new Realm(configuration, store);
                store.threadInstances.put(Thread.currentThread(), realm);
            }
            realm.openCount++;
            return realm;
        }
    }

    public String getPath() {
        return configuration.getPath();
    }

    /**
     * Starts a write transaction; waits while another thread holds this Realm's write lock.
     */
    public void beginTransaction() {
        checkIfValid();
        store.begin(this);
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit(this);
    }

    /**
     * Ends the write transaction and restores every stored object as it was when it began. Objects
     * stored during the transaction become invalid.
     */
    public void cancelTransaction() {
        checkIfValid();
        store.cancel(this);
    }

    public boolean isInTransaction() {
        return !closed && store.isWriter(this);
    }

    /**
     * Runs the transaction between begin and commit. If it throws, the transaction is cancelled
     * (rolled back) and the exception is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Closes one use of this instance; the last close ends it (and cancels an open transaction).
     */
    public void close() {
        synchronized (store) {
            if (closed) {
                return;
            }
            if (--openCount > 0) {
                return;
            }
            if (store.isWriter(this)) {
                store.cancel(this);
            }
            closed = true;
            store.threadInstances.remove(thread);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        checkModelClass(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of an unmanaged object, with every unmanaged object and list it links to, and
     * returns the stored copy. Objects already stored are linked as they are.
     *
     * @throws io.realm.exceptions.RealmPrimaryKeyConstraintException if a row with the same primary
     *                                                                key is already stored
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        checkNotNull(object);
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copyAll(objects, false);
    }

    /**
     * Like {@link #copyToRealm(RealmModel)}, but a stored row with the same primary key is overwritten
     * with all fields of the object (nested objects likewise). The class must have a primary key.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        checkNotNull(object);
        checkHasPrimaryKey(object.getClass());
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyAll(objects, true);
    }

    /**
     * @return an unmanaged deep copy of a stored object (list fields are never null)
     */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        checkStored(realmObject);
        return store.copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        IdentityHashMap<Object, Object> cache = new IdentityHashMap<>();
        for (E object : realmObjects) {
            checkStored(object);
            copies.add(store.copyOut(object, cache));
        }
        return copies;
    }

    RealmStore store() {
        return store;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private <E extends RealmModel> List<E> copyAll(Iterable<E> objects, boolean update) {
        checkInTransaction();
        List<E> copies = new ArrayList<>();
        if (objects == null) {
            return copies;
        }
        IdentityHashMap<Object, Object> cache = new IdentityHashMap<>();
        for (E object : objects) {
            checkNotNull(object);
            if (update) {
                checkHasPrimaryKey(object.getClass());
            }
            copies.add(store.copyIn(object, update, cache));
        }
        return copies;
    }

    private void checkInTransaction() {
        checkIfValid();
        if (!store.isWriter(this)) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private static void checkHasPrimaryKey(Class<?> clazz) {
        if (RealmStore.model(clazz).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
    }

    private static void checkModelClass(Class<?> clazz) {
        if (clazz == null || !RealmModel.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Not a Realm model class: " + clazz);
        }
    }

    private void checkStored(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        if (!store.isStored(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
