/*
 * Singleton over JNA's shared Cleaner: register ties an action to an object and returns a handle
 * that can run it early.
 */
package cleaning;

import com.sun.jna.internal.Cleaner;

/**
 * The cleaner used where java.lang.ref.Cleaner is not chosen: JNA's own cleaner thread runs each
 * registered action once the object becomes unreachable, or when its handle is cleaned first.
 */
public final class FallbackCleaner {

    public static final FallbackCleaner INSTANCE = new FallbackCleaner();

    private final Cleaner cleaner = Cleaner.getCleaner();

    private FallbackCleaner() {
    }

    /**
     * The action must not hold a reference to value, or value stays reachable and the action never
     * runs on its own.
     */
    public CleanupHandle register(Object value, Runnable action) {
        return new CleanupHandle(cleaner.register(value, action));
    }
}
