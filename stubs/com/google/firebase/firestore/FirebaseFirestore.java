/*
 * Stand-in for the Cloud Firestore client (com.google.firebase.firestore), which no registry here
 * serves. It keeps the documents of the whole process in memory, by path.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }
}
