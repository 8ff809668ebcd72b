package com.belsatro.studio.database;

import androidx.lifecycle.y_2;

import com.belsatro.sdk.service.firebase.AppFirebaseConnection;
import com.belsatro.sdk.service.firebase.FirebaseConnection;
import com.belsatro.sdk.service.firebase.FirebaseConnectionInterface;
import com.belsatro.sdk.service.firebase.MyProfileFirebaseConnection;
import com.belsatro.sdk.service.firebase.n_2;
import com.belsatro.sdk.service.log.BelsatroLogService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.studio.android.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.b_2;
import com.google.firebase.database.c_2;
import com.google.firebase.database.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o9.a_2;
import o9.d_2;

/**
 * Helper class for handling real-time firebase database.
 */
public class FirebaseDatabaseHelper extends BelsatroLogService implements FirebaseConnectionInterface {

    /**
     * Set only by init(); getInstance() returns null until init() has run.
     */
    private static FirebaseDatabaseHelper instance;

    private final Map<String, b_2> referenceMap = new HashMap<>();

    private final Map<FirebaseConnection, d_2> connectionValueEventListenerMap = new HashMap<>();

    private final Map<String, List<d_2>> valueListenerMap = new HashMap<>();

    private final String baseUrl;

    private c_2 database;

    private FirebaseDatabaseHelper(String baseUrl) {
        super("FirebaseHelper");
        this.baseUrl = baseUrl;
        this.database = c_2.c();
    }

    public static FirebaseDatabaseHelper getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance, so its baseUrl sticks and later values are
     * ignored. Every call still re-registers the interface and restarts lifecycle listening.
     */
    public static void init(String baseUrl) {
        if (instance == null) {
            instance = new FirebaseDatabaseHelper(baseUrl);
        }
        BelsatroSettings.config().setFirebaseConnectionInterface(instance);
        instance.startApplicationLifecycleListening();
    }

    private void removeListening(final String key, d_2 listener) {
        synchronized (valueListenerMap) {
            List<d_2> listeners = valueListenerMap.get(key);

            if (listeners != null) {
                listeners.remove(listener);
            }

            synchronized (referenceMap) {
                g_2 reference = referenceMap.get(key);
                if (reference != null && listener != null) {
                    reference.e(listener);
                }

                // When no listeners remain for the key, or it never had a list, both maps drop it.
                // The next startListening for that key opens a fresh reference.
                if (listeners == null || listeners.isEmpty()) {
                    valueListenerMap.remove(key);
                    referenceMap.remove(key);
                    d("Reference [%s] closed", key);
                }
            }
        }
    }

    private void startApplicationLifecycleListening() {
        AppFirebaseConnection
                .init(BelsatroSettings.getString(R.string.belsatro_app_key))
                .startConnection(y_2.h());

        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().g();
        if(firebaseUser != null) {
            MyProfileFirebaseConnection
                    .init(firebaseUser.Y0())
                    .startConnection(y_2.h());
        }
    }

    @Override
    public void startListening(final FirebaseConnection connection) {
        d_2 valueEventListener;
        synchronized (connectionValueEventListenerMap) {
            valueEventListener = connectionValueEventListenerMap.get(connection);
        }
        // One listener object is kept per connection. Repeated starts reuse it, and stopListening
        // detaches exactly the object that was attached.
        if (valueEventListener == null) {
            valueEventListener = new d_2() {
                @Override
                public void onDataChange(com.google.firebase.database.a_2 snapshot) {
                    d("onDataChange: %s", snapshot);

                    Object value = snapshot.c();
                    // Snapshots whose value is null, a primitive or a list are ignored; only maps
                    // are passed on.
                    if (!(value instanceof Map)) {
                        return;
                    }
                    Map<String, Object> map = (Map<String, Object>) value;
                    n_2.a(connection, map);
                }

                @Override
                public void onCancelled(a_2 error) {
                    w("[%s] onCancelled code[%d] \nmsg: %s \ndetails: %s",
                            connection.getClass().getSimpleName(), error.f(), error.h(), error.g());
                }
            };
            synchronized (connectionValueEventListenerMap) {
                connectionValueEventListenerMap.put(connection, valueEventListener);
            }
        }
        startListening(n_2.b(connection), valueEventListener);
    }

    @Override
    public void stopListening(final FirebaseConnection connection) {
        d_2 valueEventListener;
        synchronized (connectionValueEventListenerMap) {
            // Removing the mapping first makes a second stop for the same connection a no-op.
            valueEventListener = connectionValueEventListenerMap.remove(connection);
        }
        if (valueEventListener != null) {
            removeListening(n_2.b(connection), valueEventListener);
        }
    }

    private void startListening(final String key, d_2 listener) {
        synchronized (referenceMap) {
            b_2 reference = referenceMap.get(key);
            if (reference == null) {
                try {
                    // The path is a plain concatenation with no separator added, e.g. baseUrl
                    // "apps/" and key "abc" give "apps/abc". On failure nothing is cached and the
                    // listener is not recorded.
                    reference = database.g(baseUrl + key);
                    QLog.d(TAG, baseUrl + key);
                } catch (o9.b_2 databaseException) {
                    w("Database does not contain path %s", key);
                    return;
                }
                d("DB[" + database.b().m() + "] open: " + reference.toString());
                referenceMap.put(key, reference);
            } else {
                d("Reference[%s] already open", key);
            }

            synchronized (valueListenerMap) {
                List<d_2> listeners = valueListenerMap.get(key);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    valueListenerMap.put(key, listeners);
                }
                // make sure only one instance registered
                listeners.remove(listener);
                reference.e(listener);

                // Together with the removal above, starting twice with the same listener leaves
                // one entry in the list.
                listeners.add(listener);
                reference.b(listener);
            }
        }
        d("startListening: %s", key);
    }
}
