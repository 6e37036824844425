// Stand-in for the camera library's preview implementation base: it takes the surface request handed to it.
package preview;

import capture.SurfaceRequestInfo;

import listeners.TaggedListener;

public class PreviewImplementation {

    public final CameraPreviewView view;
    public final Object transform;
    public SurfaceRequestInfo request;
    public TaggedListener onSurfaceNotInUse;

    public PreviewImplementation(CameraPreviewView view, Object transform) {
        this.view = view;
        this.transform = transform;
    }

    public void requestSurface(SurfaceRequestInfo surfaceRequest, TaggedListener onSurfaceNotInUse) {
        this.request = surfaceRequest;
        this.onSurfaceNotInUse = onSurfaceNotInUse;
    }
}
