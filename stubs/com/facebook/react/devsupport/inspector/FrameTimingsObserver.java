// Stand-in for React Native's FrameTimingsObserver: the window it watches and whether it runs; the
// frames it would time come from the renderer, which is not rebuilt.
package com.facebook.react.devsupport.inspector;

import android.view.Window;

import kotlin.jvm.functions.Function1;

public final class FrameTimingsObserver {
    public final boolean screenshotsEnabled;
    public final Function1<Object, Object> onFrameTimings;
    public Window window;
    public boolean running;

    public FrameTimingsObserver(boolean screenshotsEnabled, Function1 onFrameTimings) {
        this.screenshotsEnabled = screenshotsEnabled;
        this.onFrameTimings = onFrameTimings;
    }

    public void setCurrentWindow(Window window) {
        this.window = window;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
