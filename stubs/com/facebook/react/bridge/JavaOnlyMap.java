// Stand-in for React Native's JavaOnlyMap: a bridge map in plain Java, no native code.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public class JavaOnlyMap extends LinkedHashMap<String, Object> implements WritableMap {

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        // Stores an Integer, where React Native's JavaOnlyMap stores the int as a Double.
        put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public void putNull(String key) {
        put(key, null);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        put(key, value);
    }
}
