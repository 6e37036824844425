// Stand-in for Guava's ListenableFuture (minified): a future that runs listeners once it completes.
package J4;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface a_2 extends Future<Object> {

    /** addListener: runs the listener on the executor once this future completes. */
    void a(Runnable listener, Executor executor);
}
