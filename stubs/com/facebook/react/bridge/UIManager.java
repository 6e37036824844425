// Stand-in for React Native's UIManager: the listeners told of UI operations.
package com.facebook.react.bridge;

public interface UIManager {

    void addUIManagerEventListener(UIManagerListener listener);
}
