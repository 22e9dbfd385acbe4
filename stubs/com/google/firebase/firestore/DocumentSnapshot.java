/*
 * Stand-in for the Cloud Firestore client: a copy of one document's fields as they were read.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    /** The field's text, or null where the document or the field is missing or is not text. */
    public String getString(String field) {
        Object value = fields == null ? null : fields.get(field);
        return value instanceof String ? (String) value : null;
    }
}
