// Stand-in for com.google.firebase.database.DatabaseException: thrown for an invalid path or a
// value the in-memory database cannot store (see FirebaseDatabase).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
