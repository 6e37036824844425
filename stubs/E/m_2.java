// Stand-in for CameraX's Futures (minified): immediateFuture (e), nonCancellationPropagating (f) and
// propagate.
package E;

import java.util.concurrent.ExecutionException;

public final class m_2 {

    private m_2() {
    }

    public static J4.a_2 e(Object value) {
        return new o_2(0, value);
    }

    /** A future with the input's outcome; cancelling it leaves the input alone. */
    public static J4.a_2 f(J4.a_2 future) {
        if (future.isDone()) {
            return future;
        }
        return C4.n7.a(completer -> {
            propagate(future, completer);
            return "nonCancellationPropagating[" + future + "]";
        });
    }

    static void propagate(J4.a_2 from, i0.i_2 to) {
        from.a(() -> {
            try {
                to.b(from.get());
            } catch (ExecutionException e) {
                to.setException(e.getCause());
            } catch (Exception e) {
                // A cancelled source fails the target with its CancellationException. CameraX's
                // Futures cancels the target instead.
                to.setException(e);
            }
        }, C4.r0_2.a());
    }
}
