// Stand-in for androidx.concurrent's CallbackToFutureAdapter.SafeFuture (minified): the future getFuture
// hands out; P is the resolvable future behind it. Cancelling it runs the completer's cancellation
// listeners.
package i0;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Forwards the Future calls to P, and a successful cancel also completes the completer's cancelled
 * signal; it keeps a strong reference to the completer, unlike androidx, which holds it weakly.
 */
public final class l_2 implements J4.a_2 {
    public final h_2 P = new h_2();
    private final i_2 completer;

    l_2(i_2 completer) {
        this.completer = completer;
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        P.a(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = P.cancel(mayInterruptIfRunning);
        if (cancelled) {
            completer.cancelled.complete(null);
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return P.isCancelled();
    }

    @Override
    public boolean isDone() {
        return P.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return P.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return P.get(timeout, unit);
    }

    @Override
    public String toString() {
        return "SafeFuture[tag=[" + completer.tag + "], " + P + "]";
    }
}
