// Stand-in for the camera library's surface request: the camera asking for it and its transformation listener.
package capture;

import java.util.concurrent.Executor;

import listeners.TaggedListener;

public final class SurfaceRequestInfo {

    public final RequestCamera camera;
    public Executor listenerExecutor;
    public TaggedListener transformationListener;

    public SurfaceRequestInfo(RequestCamera camera) {
        this.camera = camera;
    }

    public void setTransformationListener(Executor executor, TaggedListener listener) {
        listenerExecutor = executor;
        transformationListener = listener;
    }
}
