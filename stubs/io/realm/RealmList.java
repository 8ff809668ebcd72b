package io.realm;

import io.realm.internal.ManageableObject;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Stand-in for Realm Java ({@code io.realm.RealmList}): a {@link java.util.List} used for list fields of
 * models. Created with {@code new RealmList<>()} it is a plain (unmanaged) list. A list field of a
 * stored object holds a managed RealmList: adding a plain model object to it stores a copy of that
 * object (by primary key when the class has one), as Realm does.
 */
public class RealmList<E> extends AbstractList<E> implements ManageableObject {

    final ArrayList<E> items = new ArrayList<>();
    /** The store of the owning object, or null for an unmanaged list. */
    transient RealmStore realm$store;
    /** The stored object whose field holds this list. */
    transient Object realm$owner;
    /** True when the owning field holds model objects (which may not be null), not plain values. */
    transient boolean realm$models;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, managed(object));
    }

    @Override
    public void add(int location, E object) {
        items.add(location, managed(object));
        modCount++;
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }

    @Override
    public void clear() {
        modCount++;
        items.clear();
    }

    /**
     * @return the first element
     * @throws IndexOutOfBoundsException if the list is empty
     */
    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(0);
    }

    @Override
    public boolean isManaged() {
        return realm$store != null;
    }

    /**
     * Adds a listener that is called after each commit that changes data of this list's Realm.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (realm$store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        realm$store.addCollectionListener(this, listener);
    }

    private E managed(E object) {
        if (realm$store == null) {
            return object;
        }
        if (object == null && realm$models) {
            throw new IllegalArgumentException("RealmList does not accept null values.");
        }
        return realm$store.manageElement(object);
    }
}
