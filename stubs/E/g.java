// Stand-in for CameraX's timeout-future resolver (minified; kind 0 is the only kind used): the input's
// outcome, or a TimeoutException once the time runs out on the scheduler.
package E;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class g implements i0.j_2 {
    private final i0.l_2 input;
    private final ScheduledExecutorService scheduler;
    private final long timeoutMillis;

    public g(i0.l_2 input, ScheduledExecutorService scheduler, long timeoutMillis, int kind) {
        this.input = input;
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public Object H(i0.i_2 completer) {
        m_2.propagate(input, completer);
        if (!input.isDone()) {
            ScheduledFuture<?> timeout = scheduler.schedule(() -> completer.setException(new TimeoutException(
                    "Future[" + input + "] is not done within " + timeoutMillis + " ms.")),
                    timeoutMillis, TimeUnit.MILLISECONDS);
            input.a(() -> timeout.cancel(true), C4.r0_2.a());
        }
        return "TimeoutFuture[" + input + "]";
    }
}
