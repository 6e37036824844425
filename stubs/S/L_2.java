// Stand-in for the CameraX capture callback of a video stream update (minified): the camera that would
// call it back is not rebuilt.
package S;

import java.util.concurrent.atomic.AtomicBoolean;

public final class L_2 {
    public final AtomicBoolean done;
    public final i0.i_2 completer;
    public final z.G0_2 sessionConfig;

    public L_2(AtomicBoolean done, i0.i_2 completer, z.G0_2 sessionConfig) {
        this.done = done;
        this.completer = completer;
        this.sessionConfig = sessionConfig;
    }
}
