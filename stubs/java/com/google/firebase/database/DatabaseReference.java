// Stands for the Firebase Realtime Database client (firebase-database is not served): DatabaseReference.
// Writes go straight into the in-memory tree of FirebaseDatabase; setValue's task is already done.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastRandomChars = new int[12];

    DatabaseReference(List<String> path) {
        super(path, null, false, null);
    }

    static List<String> split(List<String> path, String pathString) {
        // Keys are not checked here; the SDK rejects paths containing ., #, $, [ or ].
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                path.add(key);
            }
        }
        return path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(split(new ArrayList<>(path), pathString));
    }

    /** A child under a new key: 8 characters of time then 12 random ones, so keys sort in push order. */
    public DatabaseReference push() {
        char[] key = new char[20];
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            boolean samePushTime = now == lastPushTime;
            lastPushTime = now;
            for (int i = 7; i >= 0; i--) {
                key[i] = PUSH_CHARS.charAt((int) (now % 64));
                now /= 64;
            }
            if (samePushTime) {
                int i = 11;
                while (i >= 0 && lastRandomChars[i] == 63) {
                    lastRandomChars[i--] = 0;
                }
                if (i >= 0) {
                    lastRandomChars[i]++;
                }
            } else {
                for (int i = 0; i < 12; i++) {
                    lastRandomChars[i] = random.nextInt(64);
                }
            }
            for (int i = 0; i < 12; i++) {
                key[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
            }
        }
        return child(new String(key));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Stores value here (null removes the node). */
    public Task<Void> setValue(Object value) {
        FirebaseDatabase.write(path, toTree(value));
        return Tasks.forResult(null);
    }

    /**
     * Firebase's stored form: whole numbers as Long, other numbers as Double, lists as maps keyed
     * "0", "1", ..., objects through their public getters and fields; empty maps are no node.
     */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (value instanceof Double || value instanceof Float) {
                return number == Math.rint(number) && Math.abs(number) < 0x1p63 ? (Object) (long) number : (Object) number;
            }
            return ((Number) value).longValue();
        }
        Map<String, Object> node = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Any key is turned into text here, so Integer 7 becomes "7", where the SDK
                // rejects maps whose keys are not Strings.
                put(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                put(node, Integer.toString(index++), item);
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        put(node, field.getName(), field.get(value));
                    }
                }
                // Annotations such as Exclude or PropertyName are not read here, so every public
                // getter is stored under its own property name.
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && method.getParameterCount() == 0
                            && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                        put(node, DataSnapshot.propertyName(name.substring(prefix)), method.invoke(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't store " + value.getClass().getName(), e);
            }
        }
        // An object with no readable properties, such as an array, becomes null here and setValue
        // then deletes the node, where the SDK throws for a value it cannot serialize.
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            node.put(key, child);
        }
    }
}
