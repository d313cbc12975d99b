// Stand-in for the Firebase Realtime Database client, which no registry serves and whose server is
// out of reach: a small working replacement that answers reads from a JSON file on this machine.
package com.google.firebase.database;

/**
 * The database is the JSON file named by the system property {@value #FILE_PROPERTY}; the build
 * points it at stubs/sample-database.json unless a run names another.
 */
public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * The node at path, whose segments "/" separates.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
