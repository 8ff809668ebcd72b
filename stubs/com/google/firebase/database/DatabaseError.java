// Stand-in for com.google.firebase.database.DatabaseError, the reason handed to
// ValueEventListener.onCancelled (see FirebaseDatabase for the in-memory tree).
package com.google.firebase.database;

public class DatabaseError {

    /**
     * This stub defines only this code; Firebase defines more, such as NETWORK_ERROR.
     */
    public static final int PERMISSION_DENIED = -3;

    private final int code;
    private final String message;
    private final String details;

    DatabaseError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details == null ? "" : details;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
