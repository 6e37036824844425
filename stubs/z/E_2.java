// Stand-in for CameraX's CameraInfoInternal (minified): a camera, not rebuilt here.
package z;

import java.util.concurrent.Executor;

public interface E_2 {

    /** addSessionCaptureCallback. */
    void w(Executor executor, c0.c_2 callback);
}
