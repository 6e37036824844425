// Stand-in for CameraX camera2's Camera2CapturePipeline.ResultListener (minified): its future (b) is
// completed through its completer (a) with the capture result the checker waits for; results come
// from the camera, which is not rebuilt.
package q;

import app.media.capture.DispatchingCallback;

public final class O_2 {
    public final F.d checker;
    public i0.i_2 a;
    public final i0.l_2 b;

    public O_2(F.d checker) {
        this.checker = checker;
        this.b = C4.n7.a(new DispatchingCallback(23, this));
    }
}
