package io.realm;

import io.realm.internal.ManageableObject;

/**
 * Stand-in for Realm Java ({@code io.realm.RealmObject}): base class of the models. In the in-memory
 * Realm stand-in a managed object is the stored instance itself, so its getters and setters read and
 * write the store directly ("live" objects). The bookkeeping fields are transient so that Gson and the
 * stand-in's own copying skip them.
 */
public abstract class RealmObject implements RealmModel, ManageableObject {

    /** The store holding this object, or null for a plain (unmanaged) object. */
    transient RealmStore realm$store;
    /** True once the object was deleted from its store (it then stays managed but invalid). */
    transient boolean realm$deleted;

    @Override
    public boolean isManaged() {
        return realm$store != null;
    }

    /**
     * @return true for an unmanaged object, or for a managed one that is still stored
     */
    public final boolean isValid() {
        return realm$store == null || !realm$deleted;
    }

    /**
     * Deletes this object from its Realm. Needs an open write transaction on the calling thread.
     */
    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realm$deleted) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm$store.checkInWriteTransaction();
        realm$store.delete(java.util.Collections.singletonList(this));
    }

    /**
     * Adds a listener that is called after each commit that changes or deletes this object.
     */
    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (realm$store == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        realm$store.addObjectListener(this, listener);
    }
}
