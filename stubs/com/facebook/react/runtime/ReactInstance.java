// Stand-in for React Native's bridgeless ReactInstance: view-manager names and source URL; the JS runtime is not rebuilt.
package com.facebook.react.runtime;

import android.content.res.AssetManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

public final class ReactInstance {

    public final Source a = new Source();
    public final ViewManagers d_2;

    public ReactInstance(Collection<String> viewManagerNames) {
        d_2 = new ViewManagers(viewManagerNames);
    }

    /** Loads a bundle from the assets into the JS runtime, which is not rebuilt: the call ends here. */
    public static void a(ReactInstance instance, AssetManager assetManager, String assetURL) {
    }

    /** Loads a bundle file into the JS runtime, which is not rebuilt: the call ends here. */
    public static void b(ReactInstance instance, String fileName, String sourceURL) {
    }

    /** The React context's source URL. */
    public static final class Source {

        public final AtomicReference<String> P = new AtomicReference<>();
    }

    /** The view managers' names. */
    public static final class ViewManagers {

        private final HashSet<String> names;

        ViewManagers(Collection<String> names) {
            this.names = new HashSet<>(names);
        }

        public Collection<String> C() {
            return names;
        }
    }
}
