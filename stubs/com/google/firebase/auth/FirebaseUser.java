// Stand-in for com.google.firebase.auth.FirebaseUser, the signed-in Firebase account (see
// FirebaseAuth).
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();
}
