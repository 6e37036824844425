// Stand-in for React Native's TracingStateListener.
package com.facebook.react.devsupport.inspector;

public interface TracingStateListener {

    void onStateChanged(TracingState state, boolean screenshotsEnabled);
}
