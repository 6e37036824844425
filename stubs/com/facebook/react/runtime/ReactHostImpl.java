// Stand-in for React Native's ReactHostImpl (minified members): its current activity (b), the frame
// timings observer while tracing (t).
package com.facebook.react.runtime;

import android.app.Activity;

import com.facebook.react.devsupport.inspector.FrameTimingsObserver;

public final class ReactHostImpl {
    public FrameTimingsObserver t;
    private final Activity currentActivity;

    public ReactHostImpl(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Activity b() {
        return currentActivity;
    }
}
