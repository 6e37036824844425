// Stand-in for CameraX's SurfaceRequest (minified): its dynamic range (c); b (provideSurface) keeps the
// surface and result listener for the camera, which is not rebuilt.
package x;

import android.view.Surface;

import java.util.concurrent.Executor;

public final class r0_2 {
    public final y_2 c;
    public Surface surface;
    public J.q_2 resultListener;

    public r0_2(y_2 dynamicRange) {
        this.c = dynamicRange;
    }

    public void b(Surface surface, Executor executor, J.q_2 resultListener) {
        // Ignores the executor and never calls the listener, unlike CameraX's provideSurface.
        this.surface = surface;
        this.resultListener = resultListener;
    }
}
