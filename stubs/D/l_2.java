// Stand-in for CameraX's SequentialExecutor (minified): runs its tasks one at a time, in order, on a
// delegate executor.
package D;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class l_2 implements Executor {
    private final Executor delegate;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean draining;

    public l_2(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        // If the delegate refuses the drain task, this stub leaves draining set and keeps the task
        // queued. CameraX's SequentialExecutor instead removes the task and rethrows.
        synchronized (queue) {
            queue.add(task);
            if (draining) {
                return;
            }
            draining = true;
        }
        delegate.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    draining = false;
                    return;
                }
            }
            try {
                next.run();
            } catch (RuntimeException e) {
                Log.e("SequentialExecutor", "Exception while executing runnable " + next, e);
            }
        }
    }
}
