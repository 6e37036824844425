// Stand-in for CameraX's TextureViewImplementation (minified): its surface request (h) and the completer
// of the next-frame wait (k); g is waitForNextFrame.
package c0;

import app.media.capture.DispatchingCallback;

import java.util.concurrent.atomic.AtomicReference;

public final class v {
    public x.r0_2 h;
    public final AtomicReference<Object> k = new AtomicReference<>();

    public J4.a_2 g() {
        return C4.n7.a(new DispatchingCallback(12, this));
    }
}
