// Stand-in for the Firebase Realtime Database client, which no registry serves and whose server is
// out of reach: a small working replacement that answers reads from a JSON file on this machine.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
