// Stand-in for Firebase Realtime Database DataSnapshot (not served here): a node's value as Map, List, String, Boolean, Long or Double.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The node's value; null when nothing is stored at the path. */
    public Object getValue() {
        return value;
    }
}
