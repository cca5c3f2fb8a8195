// Stands for the Firebase Realtime Database client (firebase-database is not served): Query.
// Reads the in-memory tree of FirebaseDatabase; children come in Firebase's order (by key, or by
// the value of a child when ordered by it).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final List<String> path;
    private final List<String> orderByChild;
    private final boolean filtered;
    private final Object equalTo;

    Query(List<String> path, List<String> orderByChild, boolean filtered, Object equalTo) {
        this.path = path;
        this.orderByChild = orderByChild;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    /**
     * A second call replaces the first here, where the SDK throws for more than one order-by.
     */
    public Query orderByChild(String path) {
        return new Query(this.path, DatabaseReference.split(new ArrayList<>(), path), filtered, equalTo);
    }

    /**
     * Only the String form exists here; the SDK also takes numbers and booleans.
     */
    public Query equalTo(String value) {
        return new Query(path, orderByChild, true, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.listen(this, listener, false);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.listen(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Removes the listener from every query it was added to, where the SDK removes it only
        // from the query this is called on.
        FirebaseDatabase.unlisten(listener);
    }

    /** The current value at this query, copied out of the tree. */
    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        synchronized (FirebaseDatabase.class) {
            String key = path.isEmpty() ? null : path.get(path.size() - 1);
            Object node = FirebaseDatabase.nodeAt(path);
            if (orderByChild == null && !filtered || !(node instanceof Map)) {
                return new DataSnapshot(key, filtered ? null : copy(node));
            }
            List<Map.Entry<String, Object>> children = new ArrayList<>();
            for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
                if (!filtered || compareValues(orderValue(child.getValue()), equalTo) == 0) {
                    children.add(child);
                }
            }
            children.sort((a, b) -> {
                int byValue = compareValues(orderValue(a.getValue()), orderValue(b.getValue()));
                return byValue != 0 ? byValue : compareKeys(a.getKey(), b.getKey());
            });
            Map<String, Object> value = new LinkedHashMap<>();
            for (Map.Entry<String, Object> child : children) {
                value.put(child.getKey(), copy(child.getValue()));
            }
            return new DataSnapshot(key, value.isEmpty() ? null : value);
        }
    }

    private Object orderValue(Object child) {
        if (orderByChild == null) {
            return null;
        }
        for (String key : orderByChild) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(key) : null;
        }
        return child;
    }

    /** A deep copy of a node with its children in key order. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        List<String> keys = new ArrayList<>();
        for (Object key : ((Map<?, ?>) node).keySet()) {
            keys.add((String) key);
        }
        keys.sort(Query::compareKeys);
        Map<String, Object> copy = new LinkedHashMap<>();
        for (String key : keys) {
            copy.put(key, copy(((Map<?, ?>) node).get(key)));
        }
        return copy;
    }

    /** Firebase's key order: keys that are 32-bit integers first, by number, then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer intA = asInt(a), intB = asInt(b);
        if (intA != null && intB != null) {
            return intA.compareTo(intB);
        }
        if (intA != null || intB != null) {
            return intA != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    /** Firebase's value order: absent, false, true, numbers, strings, then objects. */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }
}
