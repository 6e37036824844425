// Stand-in for androidx.concurrent's AbstractResolvableFuture (minified): completed once (complete /
// completeExceptionally / cancel), then runs each listener on its executor.
package i0;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class h_2 extends CompletableFuture<Object> implements J4.a_2 {

    @Override
    public void a(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}
