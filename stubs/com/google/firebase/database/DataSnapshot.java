// Stand-in for com.google.firebase.database.DataSnapshot: an immutable copy of the value at one
// node of the in-memory tree (see FirebaseDatabase). Objects are Map<String, Object>, whole numbers
// Long, other numbers Double, plus String, Boolean and List; a missing node has the value null.
package com.google.firebase.database;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * A fresh copy on every call, so a caller may change what it gets without touching the
     * database or other listeners.
     */
    public Object getValue() {
        return FirebaseDatabase.copyValue(value);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
