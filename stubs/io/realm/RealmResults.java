package io.realm;

import io.realm.internal.ManageableObject;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm Java ({@code io.realm.RealmResults}): the result of {@link RealmQuery#findAll()}.
 * In the in-memory stand-in it is a read-only snapshot of the stored (live) objects that matched when
 * the query ran.
 */
public class RealmResults<E> extends AbstractList<E> implements ManageableObject {

    private final RealmStore store;
    private final ArrayList<E> rows;

    RealmResults(RealmStore store, List<E> rows) {
        this.store = store;
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    /**
     * Deletes every object of these results from the Realm and empties the results. Needs an open
     * write transaction on the calling thread.
     *
     * @return true if something was deleted
     */
    public boolean deleteAllFromRealm() {
        store.checkInWriteTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        store.delete(rows);
        rows.clear();
        modCount++;
        return true;
    }

    /**
     * Adds a listener that is called after each commit that changes data of this Realm.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        store.addCollectionListener(this, listener);
    }
}
