// Stand-in for Firebase Realtime Database DatabaseReference (not served here): a path into the JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Unlike Firebase, which throws DatabaseException for keys holding '.', '#', '$', '[' or
        // ']', any string is joined here; empty keys are later skipped by walk.
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Reads the file now and hands the node's value, or the error, to the listener on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value;
        DatabaseError error = null;
        try {
            // The file is read and parsed synchronously on the calling thread and only the
            // callback is posted; Firebase itself answers from its cache or the server off the
            // calling thread.
            String text = new String(Files.readAllBytes(database.file().toPath()), StandardCharsets.UTF_8);
            value = toJava(walk(new JSONTokener(text).nextValue(), path));
        } catch (IOException | JSONException e) {
            value = null;
            error = new DatabaseError();
        }
        final DataSnapshot snapshot = new DataSnapshot(value);
        final DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                listener.onCancelled(failure);
            } else {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static Object walk(Object node, String path) {
        if (path.isEmpty()) {
            return node;
        }
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).opt(key);
            } else if (node instanceof JSONArray) {
                try {
                    node = ((JSONArray) node).opt(Integer.parseInt(key));
                } catch (NumberFormatException e) {
                    node = null;
                }
            } else {
                return null;
            }
        }
        return node;
    }

    private static Object toJava(Object node) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.opt(key)));
            }
            return map;
        }
        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        if (node instanceof Integer || node instanceof Long) {
            return ((Number) node).longValue();
        }
        if (node instanceof Number) {
            return ((Number) node).doubleValue();
        }
        if (node == null || node == JSONObject.NULL) {
            return null;
        }
        return node;
    }
}
