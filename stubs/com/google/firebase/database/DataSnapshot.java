/*
 * Stand-in for the Firebase Realtime Database client: an immutable copy of one node of the
 * in-memory tree, as a listener receives it.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value instanceof Map ? copy((Map<?, ?>) value) : value;
    }

    /** Children come in key order, whole numbers first by their value, as the real client sorts them. */
    static Map<String, Object> newNode() {
        return new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                boolean aNumber = a.matches("-?\\d{1,18}");
                boolean bNumber = b.matches("-?\\d{1,18}");
                if (aNumber && bNumber) {
                    return Long.compare(Long.parseLong(a), Long.parseLong(b));
                }
                return aNumber == bNumber ? a.compareTo(b) : (aNumber ? -1 : 1);
            }
        });
    }

    private static Map<String, Object> copy(Map<?, ?> node) {
        Map<String, Object> copy = newNode();
        for (Map.Entry<?, ?> entry : node.entrySet()) {
            Object child = entry.getValue();
            copy.put((String) entry.getKey(), child instanceof Map ? copy((Map<?, ?>) child) : child);
        }
        return copy;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        }
        return children;
    }

    /**
     * A String node as String; a node with children as a new valueType whose public fields take
     * the children of the same names. An absent node gives null.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType == String.class) {
            return valueType.cast(value instanceof String ? value : null);
        }
        try {
            T result = valueType.newInstance();
            if (value instanceof Map) {
                for (Field field : valueType.getFields()) {
                    Object child = ((Map<?, ?>) value).get(field.getName());
                    if (child != null && field.getType().isInstance(child)) {
                        field.set(result, child);
                    }
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill " + valueType.getName(), e);
        }
    }
}
