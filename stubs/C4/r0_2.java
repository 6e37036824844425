// Stand-in for CameraX's CameraXExecutors (minified): the direct executor (a) and the main-thread
// executor (d), which is common.CameraExecutors'.
package C4;

import java.util.concurrent.Executor;

public final class r0_2 {
    private static final Executor DIRECT = Runnable::run;

    private r0_2() {
    }

    public static Executor a() {
        return DIRECT;
    }

    public static Executor d() {
        return common.CameraExecutors.mainThreadExecutor();
    }
}
