// Stand-in for React Native's UIManagerListener; none of its callbacks is called here.
package com.facebook.react.bridge;

public interface UIManagerListener {
}
