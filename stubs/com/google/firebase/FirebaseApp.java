// Stand-in for com.google.firebase.FirebaseApp. Firebase services are not served here (no
// google-services project), so there is exactly one app, the default one; the code only reads its
// name for logging.
package com.google.firebase;

public class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final FirebaseApp DEFAULT = new FirebaseApp(DEFAULT_APP_NAME);

    private final String name;

    private FirebaseApp(String name) {
        this.name = name;
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public String getName() {
        return name;
    }
}
