// Stand-in for the camera library's CameraXExecutors: a background executor and the main-thread executor.
package common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CameraExecutors {
    private static final Executor DEFAULT = Executors.newCachedThreadPool();

    public static Executor defaultExecutor() {
        return DEFAULT;
    }

    /** Posts each task to the main looper. */
    public static Executor mainThreadExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
