package io.realm;

/**
 * Stand-in for Realm Java ({@code io.realm.OrderedRealmCollectionChangeListener}). The stand-in calls it
 * on the committing thread, right after any commit that changed data of the same Realm.
 */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
