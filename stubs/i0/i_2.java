// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer (minified): completes the future
// getFuture handed out, and runs its cancellation listeners if that future is cancelled.
package i0;

import java.util.concurrent.Executor;

/**
 * No finalizer: an unset completer leaves its future pending, whereas androidx fails it once the
 * completer is collected.
 */
public final class i_2 {
    public final l_2 future = new l_2(this);
    final h_2 cancelled = new h_2();
    /** What the resolver named its work. */
    public Object tag;

    /** addCancellationListener. */
    public void a(Runnable listener, Executor executor) {
        cancelled.a(listener, executor);
    }

    /** set: completes the future with the value; false if it was already complete. */
    public boolean b(Object value) {
        return future.P.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.P.completeExceptionally(error);
    }
}
