/*
 * Keeps one shared Realtime Database reference per path and routes value listeners for
 * FirebaseConnection objects onto it. init creates the singleton once, registers it in the
 * BelsatroSettings config as the connection interface, and starts the app and profile connections;
 * getInstance returns null until init has run. startListening wraps each connection in one
 * ValueEventListener, reused across calls, that passes Map-valued snapshots to
 * connection.onDataChange, and attaches it to the reference for connection.getPath().
 * stopListening detaches that wrapper, and once a path has no listeners left, its reference and
 * listener list are dropped.
 */
package com.belsatro.studio.database;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.belsatro.sdk.service.firebase.AppFirebaseConnection;
import com.belsatro.sdk.service.firebase.FirebaseConnection;
import com.belsatro.sdk.service.firebase.FirebaseConnectionInterface;
import com.belsatro.sdk.service.firebase.MyProfileFirebaseConnection;
import com.belsatro.sdk.service.log.BelsatroLogService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.studio.android.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Helper class for handling real-time firebase database.
 */
public class FirebaseDatabaseHelper extends BelsatroLogService implements FirebaseConnectionInterface {

    /**
     * Set only by init and stays null until init is called.
     */
    private static FirebaseDatabaseHelper instance;

    /**
     * Open references keyed by path without the baseUrl prefix; an entry is kept while its path
     * has listeners.
     */
    private final Map<String, DatabaseReference> referenceMap = new HashMap<>();

    /**
     * One wrapper listener per connection, so repeated startListening calls for the same
     * connection reuse it instead of stacking new ones.
     */
    private final Map<FirebaseConnection, ValueEventListener> connectionValueEventListenerMap = new HashMap<>();

    /**
     * Listeners attached per path, used to decide when the reference for that path can be closed.
     */
    private final Map<String, List<ValueEventListener>> valueListenerMap = new HashMap<>();

    /**
     * Prefix joined to every path, so baseUrl "rooms/" and key "a" give the reference path
     * "rooms/a".
     */
    private final String baseUrl;

    private FirebaseDatabase database;

    private FirebaseDatabaseHelper(String baseUrl) {
        super("FirebaseHelper");
        this.baseUrl = baseUrl;
        this.database = FirebaseDatabase.getInstance();
    }

    public static FirebaseDatabaseHelper getInstance() {
        return instance;
    }

    /**
     * Later calls keep the first baseUrl but still re-register the instance and start the
     * lifecycle connections again.
     */
    public static void init(String baseUrl) {
        if (instance == null) {
            instance = new FirebaseDatabaseHelper(baseUrl);
        }
        BelsatroSettings.config().setFirebaseConnectionInterface(instance);
        instance.startApplicationLifecycleListening();
    }

    /**
     * Detaches one listener from a path, and when that path has no listeners left or none were
     * recorded, removes both map entries for it.
     */
    private void removeListening(final String key, ValueEventListener listener) {
        // The locks are taken in startListening's order, referenceMap first.
        synchronized (referenceMap) {
            List<ValueEventListener> listeners = valueListenerMap.get(key);

            if (listeners != null) {
                listeners.remove(listener);
            }

            synchronized (valueListenerMap) {
                Query reference = referenceMap.get(key);
                if (reference != null && listener != null) {
                    reference.removeEventListener(listener);
                }

                // A null list also lands here, so a call for an unrecorded key still clears any
                // reference left in referenceMap.
                if (listeners == null || listeners.isEmpty()) {
                    valueListenerMap.remove(key);
                    referenceMap.remove(key);
                    d("Reference [%s] closed", key);
                }
            }
        }
    }

    /**
     * AppFirebaseConnection always starts, while the profile connection starts only if a user is
     * signed in at the moment of the call; both are tied to the process lifecycle owner.
     */
    private void startApplicationLifecycleListening() {
        AppFirebaseConnection
                .init(BelsatroSettings.getString(R.string.belsatro_app_key))
                .startConnection(ProcessLifecycleOwner.get());

        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if(firebaseUser != null) {
            MyProfileFirebaseConnection
                    .init(firebaseUser.getUid())
                    .startConnection(ProcessLifecycleOwner.get());
        }
    }

    @Override
    public void startListening(final FirebaseConnection connection) {
        ValueEventListener valueEventListener;
        synchronized (connectionValueEventListenerMap) {
            valueEventListener = connectionValueEventListenerMap.get(connection);
        }
        // First call for this connection builds the wrapper and stores it, so stopListening can
        // find the same instance.
        if (valueEventListener == null) {
            valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    d("onDataChange: %s", snapshot);

                    Object value = snapshot.getValue();
                    // Snapshots whose value is not a Map, such as null for an empty node or a
                    // scalar, are dropped without notifying the connection.
                    if (!(value instanceof Map)) {
                        return;
                    }
                    Map<String, Object> map = (Map<String, Object>) value;
                    connection.onDataChange(map);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Cancellation is only logged; the listener stays recorded in both maps.
                    w("[%s] onCancelled code[%d] \nmsg: %s \ndetails: %s",
                            connection.getClass().getSimpleName(), error.getCode(), error.getMessage(), error.getDetails());
                }
            };
            synchronized (connectionValueEventListenerMap) {
                connectionValueEventListenerMap.put(connection, valueEventListener);
            }
        }
        startListening(connection.getPath(), valueEventListener);
    }

    @Override
    public void stopListening(final FirebaseConnection connection) {
        ValueEventListener valueEventListener;
        synchronized (connectionValueEventListenerMap) {
            // Removing the wrapper here means a later startListening builds a fresh one.
            valueEventListener = connectionValueEventListenerMap.remove(connection);
        }
        // Nothing to detach if this connection was never started or was already stopped.
        if (valueEventListener != null) {
            removeListening(connection.getPath(), valueEventListener);
        }
    }

    private void startListening(final String key, ValueEventListener listener) {
        synchronized (referenceMap) {
            DatabaseReference reference = referenceMap.get(key);
            if (reference == null) {
                // getReference throws DatabaseException for a path it rejects; the method then
                // returns with no map change and no listener attached.
                try {
                    reference = database.getReference(baseUrl + key);
                    QLog.d(TAG, baseUrl + key);
                } catch (DatabaseException databaseException) {
                    w("Database does not contain path %s", key);
                    return;
                }
                d("DB[" + database.getApp().getName() + "] open: " + reference.toString());
                referenceMap.put(key, reference);
            } else {
                d("Reference[%s] already open", key);
            }

            synchronized (valueListenerMap) {
                List<ValueEventListener> listeners = valueListenerMap.get(key);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    valueListenerMap.put(key, listeners);
                }
                // make sure only one instance registered
                listeners.remove(listener);
                reference.removeEventListener(listener);

                listeners.add(listener);
                // Removing before adding keeps the listener in the list once and attached once,
                // even when called repeatedly; a value listener receives the current data at the
                // path and then each later change.
                reference.addValueEventListener(listener);
            }
        }
        d("startListening: %s", key);
    }
}
