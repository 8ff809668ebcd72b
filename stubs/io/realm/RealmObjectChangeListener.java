package io.realm;

/**
 * Stand-in for Realm Java ({@code io.realm.RealmObjectChangeListener}). The stand-in calls it on the
 * committing thread, right after a commit that changed or deleted the object.
 */
public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
