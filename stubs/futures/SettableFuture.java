// Stand-in for the camera library's ListenableFuture / SettableFuture: completes once and tells its listeners.
package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class SettableFuture<V> {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private V value;
    private Throwable failure;

    public boolean set(V value) {
        return complete(value, null);
    }

    public boolean setException(Throwable failure) {
        return complete(null, failure);
    }

    /** The value; throws ExecutionException when the future failed, IllegalStateException before it is done. */
    public synchronized V get() throws ExecutionException {
        // Throws when not done, whereas Guava's SettableFuture.get() blocks until the future
        // completes.
        if (!done) {
            throw new IllegalStateException("Future is not done");
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    /** Runs the listener on the executor once the future is done (at once if it already is). */
    public void addListener(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    private boolean complete(V value, Throwable failure) {
        List<Runnable> ready;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            this.failure = failure;
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : ready) {
            listener.run();
        }
        return true;
    }
}
