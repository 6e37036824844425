// Stand-in for CameraX's initInternal task (minified; kind 1): camera start-up is not rebuilt.
package x;

import android.content.Context;

import java.util.concurrent.Executor;

public final class s_2 implements Runnable {
    /**
     * Every argument is ignored, so the completer is never completed, unlike CameraX's task.
     */
    public s_2(t_2 cameraX, Context context, Executor executor, int kind, i0.i_2 completer, long startMs) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("camera start-up is not rebuilt");
    }
}
