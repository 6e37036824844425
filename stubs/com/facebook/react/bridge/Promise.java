// Stand-in for React Native's Promise (the host hands one to each @ReactMethod that takes it).
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, String message, Throwable throwable);

    default void reject(String code, Throwable throwable) {
        reject(code, throwable.getMessage(), throwable);
    }

    void reject(String code, String message, Throwable throwable, WritableMap userInfo);
}
