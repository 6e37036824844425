// Stand-in for the camera library's surface request: the camera asking for it.
package capture;

import java.util.concurrent.Executor;

import listeners.TaggedListener;

public final class SurfaceRequestInfo {

    public final RequestCamera camera;

    public SurfaceRequestInfo(RequestCamera camera) {
        this.camera = camera;
    }

    /** The camera that would report transformations is not rebuilt: the call ends here. */
    public void setTransformationListener(Executor executor, TaggedListener listener) {
    }
}
