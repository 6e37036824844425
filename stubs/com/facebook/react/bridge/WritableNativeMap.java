// Stand-in for React Native's WritableNativeMap: the same map in plain Java (the real one is native).
package com.facebook.react.bridge;

public class WritableNativeMap extends JavaOnlyMap {
}
