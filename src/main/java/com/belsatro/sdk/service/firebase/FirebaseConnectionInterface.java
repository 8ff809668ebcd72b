package com.belsatro.sdk.service.firebase;

/**
 * Listens to the realtime database for FirebaseConnections. The app registers its implementation
 * in BelsatroSettings.config(); it hands each value of a connection's node to
 * {@link FirebaseConnection#onDataChange(java.util.Map)}.
 */
public interface FirebaseConnectionInterface {

    void startListening(FirebaseConnection connection);

    void stopListening(FirebaseConnection connection);
}
