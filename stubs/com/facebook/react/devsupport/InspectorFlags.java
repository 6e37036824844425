// Stand-in for React Native's InspectorFlags: the flag the native side would report, off by default.
package com.facebook.react.devsupport;

public final class InspectorFlags {
    public static volatile boolean frameRecordingEnabled;

    private InspectorFlags() {
    }

    public static boolean getFrameRecordingEnabled() {
        return frameRecordingEnabled;
    }
}
