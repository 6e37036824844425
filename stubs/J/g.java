// Stand-in for CameraX's DefaultSurfaceProcessor (minified): its renderer (a), the snapshot requests
// waiting for the next frame, and b (executeSafely) on its GL executor.
package J;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class g {
    public final i_2 a;
    public final ArrayList<d> pendingSnapshots = new ArrayList<>();
    private final Executor glExecutor;

    public g(i_2 renderer, Executor glExecutor) {
        this.a = renderer;
        this.glExecutor = glExecutor;
    }

    public void b(Runnable task, Runnable onFailure) {
        executeSafely(glExecutor, task, onFailure);
    }

    /** Runs the task on the executor, or onFailure if the executor refuses it. */
    public static void executeSafely(Executor executor, Runnable task, Runnable onFailure) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            onFailure.run();
        }
    }
}
