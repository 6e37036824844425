// Stand-in for SoLoader: no native code runs here, so it records the mapping, its start and the
// libraries asked for instead of loading them.
package com.facebook.soloader;

import android.content.Context;

import com.facebook.react.soloader.OpenSourceMergedSoMapping;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SoLoader {

    public static OpenSourceMergedSoMapping o;

    public static final Set<String> loaded = new LinkedHashSet<>();

    private static Context context;

    private SoLoader() {
    }

    /**
     * Ignores the flags, which SoLoader uses to set how it loads libraries.
     */
    public static synchronized void init(Context context, int flags) {
        SoLoader.context = context;
    }

    public static synchronized boolean loadLibrary(String name) {
        if (context == null) {
            throw new IllegalStateException("SoLoader.init() not yet called");
        }
        return loaded.add(name);
    }
}
