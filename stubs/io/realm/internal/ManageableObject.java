package io.realm.internal;

/**
 * Stand-in for Realm Java ({@code io.realm.internal.ManageableObject}): implemented by RealmObject,
 * RealmList and RealmResults of the in-memory Realm stand-in.
 */
public interface ManageableObject {
    /**
     * @return true if the object is stored in (or belongs to) a Realm, false for a plain object
     */
    boolean isManaged();
}
