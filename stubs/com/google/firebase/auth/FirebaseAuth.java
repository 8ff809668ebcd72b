// Stand-in for com.google.firebase.auth.FirebaseAuth. No Firebase project is served here and
// nothing in the app signs in to Firebase. The setting -Dfirebase.uid=<id> (a system property)
// gives a signed-in user with that uid; without it nobody is signed in. signOut clears it.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
        final String uid = System.getProperty("firebase.uid");
        if (uid != null && !uid.isEmpty()) {
            currentUser = new FirebaseUser() {
                @Override
                public String getUid() {
                    return uid;
                }
            };
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Null when nobody is signed in.
     */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
