/*
 * Wraps one Cleanable from JNA's cleaner; release() and run() both call clean(), so either may be
 * used.
 */
package cleaning;

import com.sun.jna.internal.Cleaner;

/**
 * A registration with FallbackCleaner. Releasing it runs the action now, at most once in all; run()
 * does the same for callers that hold it as a Runnable.
 */
public final class CleanupHandle implements Runnable {

    private final Cleaner.Cleanable cleanable;

    /**
     * Package-private, so only FallbackCleaner creates handles.
     */
    CleanupHandle(Cleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    public void release() {
        cleanable.clean();
    }

    @Override
    public void run() {
        cleanable.clean();
    }
}
