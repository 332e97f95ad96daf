// Stand-in for Firebase Realtime Database DatabaseError (not served here): a failed read.
package com.google.firebase.database;

public class DatabaseError {

    DatabaseError() {
    }
}
