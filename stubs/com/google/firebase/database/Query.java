// Stand-in for com.google.firebase.database.Query: a location in the in-memory tree that value
// listeners can watch (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * The listener first gets the current value at this location (null if nothing is stored),
     * then the new value after each change, all on the main thread. Adding the same listener
     * twice registers it twice, as in Firebase.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.addListener(path, listener);
        return listener;
    }

    /**
     * Removes one registration of the listener at this location; callbacks not yet delivered to it
     * are dropped.
     */
    public void removeEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        database.removeListener(path, listener);
    }
}
