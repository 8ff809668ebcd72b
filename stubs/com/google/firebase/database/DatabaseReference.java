// Stand-in for com.google.firebase.database.DatabaseReference: a path in the in-memory tree (see
// FirebaseDatabase). setValue writes there, which is how the server side or a test changes live
// data.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /**
     * The last path segment, or null for the root.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.parsePath(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * Replaces the value at this location (null deletes it) and tells the listeners whose value
     * changed. Accepted values: null, String, Boolean, Number, Map with String keys and List, nested
     * freely; anything else throws DatabaseException.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return FirebaseDatabase.URL + "/" + String.join("/", path);
    }
}
