// Stand-in for React Native's ThemedReactContext (minified): a React context whose native modules queue
// is one background thread.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class J_2 extends ReactContext {
    private final ExecutorService nativeModulesQueue = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "mqt_native_modules");
        thread.setDaemon(true);
        return thread;
    });

    public J_2(Context base) {
        super(base);
    }

    public void runOnNativeModulesQueueThread(Runnable runnable) {
        nativeModulesQueue.execute(runnable);
    }
}
