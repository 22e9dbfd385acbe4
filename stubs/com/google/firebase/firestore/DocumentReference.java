/*
 * Stand-in for the Cloud Firestore client: one document of the in-memory store. Reads and writes
 * give real play-services-tasks Tasks, whose listeners run on the main looper.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        synchronized (firestore) {
            Map<String, Object> fields = firestore.documents.get(path);
            return Tasks.forResult(new DocumentSnapshot(fields == null ? null : new HashMap<>(fields)));
        }
    }

    /** Replaces the document's fields with these. */
    public Task<Void> set(Map<String, Object> fields) {
        synchronized (firestore) {
            firestore.documents.put(path, new HashMap<>(fields));
        }
        return Tasks.forResult(null);
    }
}
