/* Stand-in for a Firebase Realtime Database snapshot (see FirebaseDatabase). */
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    /**
     * Only casts the stored value, so asking for a different class throws ClassCastException here,
     * whereas Firebase converts the data to the requested class.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
