// Stands for the Firebase Realtime Database client (firebase-database is not served): DataSnapshot.
// A copy of one node of the in-memory tree as it was when the event was raised.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** Null when absent; String, Long, Double or Boolean for a leaf; a List or a Map for a node with children. */
    public Object getValue() {
        return plain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        List<String> keys = DatabaseReference.split(new ArrayList<>(), path);
        Object node = value;
        for (String childKey : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(childKey) : null;
        }
        return new DataSnapshot(keys.isEmpty() ? key : keys.get(keys.size() - 1), node);
    }

    public String getKey() {
        return key;
    }

    /** Firebase's property name of a getter or setter: "Word" -> "word", "URL" -> "url". */
    static String propertyName(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /** As Firebase reads a node: when all keys are numbers from 0 and more than half of 0..max are there, a List. */
    private static Object plain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> children = new LinkedHashMap<>();
        boolean allIndexes = true;
        int maxIndex = -1;
        for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
            children.put((String) child.getKey(), plain(child.getValue()));
            Integer index = Query.asInt((String) child.getKey());
            if (index == null || index < 0) {
                allIndexes = false;
            } else {
                maxIndex = Math.max(maxIndex, index);
            }
        }
        if (!allIndexes || maxIndex >= 2 * children.size()) {
            return children;
        }
        List<Object> items = new ArrayList<>(Collections.nCopies(maxIndex + 1, null));
        for (Map.Entry<String, Object> child : children.entrySet()) {
            items.set(Integer.parseInt(child.getKey()), child.getValue());
        }
        return items;
    }

    /** Reads a stored value as type, as Firebase does: numbers widen or narrow, maps fill objects. */
    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            if (value instanceof Number) {
                Number number = (Number) value;
                switch (type.getName()) {
                    // No range check here: a stored 3000000000 read as int gives -1294967296,
                    // where the SDK throws for a value outside 32 bits.
                    case "int": case "java.lang.Integer": return number.intValue();
                    case "long": case "java.lang.Long": return number.longValue();
                    case "double": case "java.lang.Double": return number.doubleValue();
                    case "float": case "java.lang.Float": return number.floatValue();
                    case "short": case "java.lang.Short": return number.shortValue();
                }
            } else if (value instanceof Boolean && type == boolean.class) {
                return value;
            }
        } else if (type.isInstance(plain(value))) {
            return plain(value);
        } else if (type.isEnum() && value instanceof String) {
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
        } else if (value instanceof Map && !type.isInterface() && type != String.class) {
            return toObject((Map<?, ?>) value, type);
        }
        // Throws IllegalArgumentException here where the SDK throws DatabaseException; a stored
        // String read as int ends here, for example.
        throw new IllegalArgumentException("Failed to convert a value of type " + value.getClass().getName() + " to " + type.getName());
    }

    private static Object toObject(Map<?, ?> node, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> property : node.entrySet()) {
                boolean set = false;
                for (Method method : type.getMethods()) {
                    if (method.getName().startsWith("set") && method.getParameterCount() == 1
                            && propertyName(method.getName().substring(3)).equals(property.getKey())) {
                        method.invoke(object, convert(property.getValue(), method.getParameterTypes()[0]));
                        set = true;
                        break;
                    }
                }
                // A key with no matching public setter or field is dropped silently here, where
                // the SDK logs a warning.
                if (!set) {
                    for (Field field : type.getFields()) {
                        if (field.getName().equals(property.getKey())) {
                            field.set(object, convert(property.getValue(), field.getType()));
                        }
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make a " + type.getName() + " from a stored value", e);
        }
    }
}
