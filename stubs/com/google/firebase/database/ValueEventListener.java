// Stand-in for the Firebase Realtime Database listener interface
// (com.google.firebase.database.ValueEventListener); see FirebaseDatabase for the in-memory tree.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
