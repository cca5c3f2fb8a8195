// Stands for the Firebase Realtime Database client (firebase-database is not served): FirebaseDatabase.
// The tree lives in memory, one per process, shared by every reference; nothing goes over the
// network. Listeners are called back on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /** The root node: nested maps whose leaves are String, Long, Double or Boolean. */
    private static final Map<String, Object> root = new LinkedHashMap<>();
    private static final List<Registration> valueListeners = new ArrayList<>();

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object lastValue;

        Registration(Query query, ValueEventListener listener, Object lastValue) {
            this.query = query;
            this.listener = listener;
            this.lastValue = lastValue;
        }
    }

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(DatabaseReference.split(new ArrayList<>(), path));
    }

    /** Test hook: empties the in-memory tree and drops every value listener. */
    public static synchronized void clearInMemoryTreeForTests() {
        root.clear();
        valueListeners.clear();
    }

    /** The node at path (the live one, read under the lock only), or null when absent. */
    static synchronized Object nodeAt(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Stores value (already in tree form; null removes) at path, then tells the listeners whose data changed. */
    @SuppressWarnings("unchecked")
    static synchronized void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            // A value that is not a map leaves the root empty here, where the SDK can hold a
            // single leaf at the root.
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
        } else {
            List<Map<String, Object>> parents = new ArrayList<>();
            Map<String, Object> node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                parents.add(node);
                Object next = node.get(key);
                if (!(next instanceof Map)) {
                    if (value == null) {
                        node = null;
                        break;
                    }
                    next = new LinkedHashMap<String, Object>();
                    node.put(key, next);
                }
                node = (Map<String, Object>) next;
            }
            if (node != null) {
                if (value == null) {
                    node.remove(path.get(path.size() - 1));
                } else {
                    node.put(path.get(path.size() - 1), value);
                }
                // A node left without children is gone, as in Firebase.
                for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    parents.get(i).remove(path.get(i));
                    node = parents.get(i);
                }
            }
        }
        for (Registration registration : valueListeners) {
            DataSnapshot snapshot = registration.query.snapshot();
            if (!Objects.equals(snapshot.getValue(), registration.lastValue)) {
                registration.lastValue = snapshot.getValue();
                post(registration.listener, snapshot);
            }
        }
    }

    static synchronized void listen(Query query, ValueEventListener listener, boolean persistent) {
        DataSnapshot snapshot = query.snapshot();
        if (persistent) {
            valueListeners.add(new Registration(query, listener, snapshot.getValue()));
        }
        post(listener, snapshot);
    }

    static synchronized void unlisten(ValueEventListener listener) {
        valueListeners.removeIf(registration -> registration.listener == listener);
    }

    private static void post(ValueEventListener listener, DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
