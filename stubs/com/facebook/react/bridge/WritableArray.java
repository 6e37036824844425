// Stand-in for React Native's WritableArray: an array handed out to JavaScript.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {

    void pushMap(WritableMap map);
}
