/*
 * Stand-in for the Firebase Realtime Database client: a reference to one path of the in-memory
 * tree. Listeners get the current value, posted to the main looper as the real client does, and
 * again after every write at, above or below their path, until they are removed.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Each listener is held by its own copy of this reference in the database's shared list, which
 * post() checks before delivering, so removing it also drops events already queued.
 */
public class DatabaseReference {

    final FirebaseDatabase database;
    final String path;
    ValueEventListener listener;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DatabaseReference registered = new DatabaseReference(database, path);
        registered.listener = listener;
        synchronized (database) {
            database.listened.add(registered);
        }
        registered.post();
        return listener;
    }

    /** Stops the listener's events here; one already posted is dropped too. */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            for (int i = database.listened.size() - 1; i >= 0; i--) {
                DatabaseReference registered = database.listened.get(i);
                if (registered.listener == listener && registered.path.equals(path)) {
                    database.listened.remove(i);
                }
            }
        }
    }

    /** Writes a String, a Map or an object's public fields here, replacing what was there. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        // Unlike the real client, which returns a Task, this returns nothing.
        synchronized (database) {
            Map<String, Object> node = database.root;
            String[] names = path.isEmpty() ? new String[0] : path.split("/");
            for (int i = 0; i < names.length - 1; i++) {
                Object next = node.get(names[i]);
                if (!(next instanceof Map)) {
                    next = DataSnapshot.newNode();
                    node.put(names[i], next);
                }
                node = (Map<String, Object>) next;
            }
            Object converted = toNode(value);
            if (names.length == 0) {
                node.clear();
                if (converted instanceof Map) {
                    node.putAll((Map<String, Object>) converted);
                }
            } else if (converted == null) {
                node.remove(names[names.length - 1]);
            } else {
                node.put(names[names.length - 1], converted);
            }
            for (DatabaseReference registered : database.listened) {
                if (registered.path.isEmpty() || path.isEmpty() || (path + "/").startsWith(registered.path + "/")
                        || (registered.path + "/").startsWith(path + "/")) {
                    registered.post();
                }
            }
        }
    }

    private void post() {
        database.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean registered;
                synchronized (database) {
                    registered = database.listened.contains(DatabaseReference.this);
                }
                if (registered) {
                    listener.onDataChange(new DataSnapshot(read()));
                }
            }
        });
    }

    private Object read() {
        synchronized (database) {
            Object node = database.root;
            for (String name : path.isEmpty() ? new String[0] : path.split("/")) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
            }
            return node;
        }
    }

    /**
     * A value other than a String or Map, such as a Long or Boolean, becomes a node of its
     * non-static public fields, so numbers end up as empty nodes; the real client stores them as
     * values.
     */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String) {
            return value;
        }
        Map<String, Object> node = DataSnapshot.newNode();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                node.put(String.valueOf(entry.getKey()), toNode(entry.getValue()));
            }
            return node;
        }
        try {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.get(value) != null) {
                    node.put(field.getName(), toNode(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return node;
    }
}
