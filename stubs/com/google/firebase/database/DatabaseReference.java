// Stand-in for the realtime-database SDK's reference: a path in the tree of the JSON file that
// FirebaseDatabase names. A listener gets the node at that path, read once, on the main thread,
// unless it is removed first.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class DatabaseReference {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(childPath);
    }

    /**
     * Unlike the SDK, which calls onDataChange again each time the data at the path changes, this
     * stub reads the file once, when the listener is added, and delivers a single callback.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable callback;
        try (Reader reader = Files.newBufferedReader(
                Paths.get(System.getProperty("firebase.database.file", "stubs/database.json")), StandardCharsets.UTF_8)) {
            JsonElement node = JsonParser.parseReader(reader);
            for (String key : path)
                node = node.isJsonObject() && node.getAsJsonObject().has(key) ? node.getAsJsonObject().get(key) : JsonNull.INSTANCE;
            final DataSnapshot snapshot = new DataSnapshot(node);
            callback = new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError(String.valueOf(e));
            callback = new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            };
        }
        MAIN.postAtTime(callback, listener, SystemClock.uptimeMillis());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        MAIN.removeCallbacksAndMessages(listener);
    }
}
