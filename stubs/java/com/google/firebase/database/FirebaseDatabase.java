// Stand-in for Firebase Realtime Database (not served here): reads its tree from a JSON file a setting names.
package com.google.firebase.database;

import java.io.File;

/**
 * The tree is the JSON file named by the system property {@code stub.firebase.file}
 * (default {@code stubs/firebase-db.json}, relative to the working directory).
 */
public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "stub.firebase.file";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    File file() {
        return new File(System.getProperty(FILE_PROPERTY, "stubs/firebase-db.json"));
    }
}
