// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database). No
// Firebase project is served here, so the database is an in-memory tree kept for the life of the
// process: DatabaseReference.setValue writes a node, and every value listener whose node changed
// gets the new value on the main thread, after first getting the value current when it was added.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    /**
     * A fixed URL, unlike Firebase, where a database's URL is the address of its project's
     * database; DatabaseReference.toString builds on it.
     */
    static final String URL = "memory://firebase-database";

    private static FirebaseDatabase instance;

    private final FirebaseApp app;

    /**
     * Child nodes by key. Leaves are String, Boolean, Long, Double or List; empty nodes are
     * removed, so a missing key means "no value".
     */
    private final Map<String, Object> root = new HashMap<>();

    private final List<Registration> registrations = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(FirebaseApp.getInstance());
        }
        return instance;
    }

    public FirebaseApp getApp() {
        return app;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    /**
     * Throws DatabaseException when a segment holds one of the characters Firebase forbids in keys
     * (. # $ [ ]).
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, parsePath(path));
    }

    static List<String> parsePath(String path) {
        List<String> segments = new ArrayList<>();
        if (path == null) {
            return segments;
        }
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            for (char c : segment.toCharArray()) {
                if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                    throw new DatabaseException("Invalid Firebase Database path: " + path
                            + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
                }
            }
            segments.add(segment);
        }
        return Collections.unmodifiableList(segments);
    }

    // ---- tree ----

    private synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copyValue(node == root && root.isEmpty() ? null : node);
    }

    synchronized void write(List<String> path, Object value) {
        Object normalized = normalize(value);
        if (path.isEmpty()) {
            if (normalized != null && !(normalized instanceof Map)) {
                throw new DatabaseException("Only an object can be stored at the root");
            }
            root.clear();
            if (normalized != null) {
                putAll(root, (Map<?, ?>) normalized);
            }
        } else {
            setChild(root, path, 0, normalized);
        }
        dispatchChanges();
    }

    @SuppressWarnings("unchecked")
    private static void setChild(Map<String, Object> parent, List<String> path, int index, Object value) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (value == null) {
                parent.remove(key);
            } else {
                parent.put(key, value);
            }
            return;
        }
        Object child = parent.get(key);
        if (!(child instanceof Map)) {
            if (value == null) {
                return;
            }
            // A leaf on the way is replaced by an object, as Firebase does.
            child = new HashMap<String, Object>();
            parent.put(key, child);
        }
        setChild((Map<String, Object>) child, path, index + 1, value);
        if (((Map<String, Object>) child).isEmpty()) {
            parent.remove(key);
        }
    }

    private static void putAll(Map<String, Object> target, Map<?, ?> source) {
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            target.put((String) entry.getKey(), entry.getValue());
        }
    }

    /**
     * Converts a value to the stored form: whole numbers become Long, other numbers Double, maps
     * lose null entries and become null when empty.
     */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                double d = number.doubleValue();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) {
                    return (long) d;
                }
                return d;
            }
            return number.longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Map keys must be strings: " + entry.getKey());
                }
                parsePath((String) entry.getKey());
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put((String) entry.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(normalize(element));
            }
            return list.isEmpty() ? null : list;
        }
        // Firebase maps any other Java object to a node through its public getters and fields, but
        // this stub rejects every type not listed above.
        throw new DatabaseException("Can't store a value of type " + value.getClass().getName());
    }

    static Object copyValue(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put((String) entry.getKey(), copyValue(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object element : (List<?>) value) {
                copy.add(copyValue(element));
            }
            return copy;
        }
        return value;
    }

    // ---- listeners ----

    void addListener(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        synchronized (this) {
            registration.lastValue = read(path);
            registrations.add(registration);
            deliver(registration, registration.lastValue);
        }
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        Iterator<Registration> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            Registration registration = iterator.next();
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                iterator.remove();
                return;
            }
        }
    }

    /**
     * Posting while holding the lock keeps the callbacks in the order of the writes.
     */
    private synchronized void dispatchChanges() {
        for (Registration registration : registrations) {
            Object value = read(registration.path);
            if (!Objects.equals(value, registration.lastValue)) {
                registration.lastValue = value;
                deliver(registration, value);
            }
        }
    }

    /**
     * Each callback goes through onDataChange, and no path in this stub calls onCancelled, unlike
     * Firebase, which calls it when the server refuses a listener, for example for lack of
     * permission.
     */
    private void deliver(Registration registration, Object value) {
        String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(key, value);
        mainHandler.post(() -> {
            if (registration.active) {
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object lastValue;
        volatile boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
