// Stand-in for CameraX camera2's FocusMeteringControl (minified): b is its executor; f (triggerAePrecapture)
// needs the camera, which is not rebuilt.
package q;

import java.util.concurrent.Executor;

public final class s0_2 {
    public Executor b;

    public void f(i0.i_2 completer) {
        // Always throws; the library's triggers AE precapture.
        throw new UnsupportedOperationException("the camera is not rebuilt");
    }
}
