// Stand-in for a second CameraX surface processor (minified): b (executeSafely) on its GL executor.
package K;

import java.util.concurrent.Executor;

public final class e_2 {
    private final Executor glExecutor;

    public e_2(Executor glExecutor) {
        this.glExecutor = glExecutor;
    }

    public void b(Runnable task, Runnable onFailure) {
        J.g.executeSafely(glExecutor, task, onFailure);
    }
}
