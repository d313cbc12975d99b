// Stand-in for the Firebase Realtime Database client, which no registry serves and whose server is
// out of reach: a small working replacement that answers reads from a JSON file on this machine.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
