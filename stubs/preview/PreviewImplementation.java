// Stand-in for the camera library's preview implementation base: it takes the surface request handed to it.
package preview;

import capture.SurfaceRequestInfo;

import listeners.TaggedListener;

public class PreviewImplementation {

    public SurfaceRequestInfo request;

    /**
     * Unlike the library, keeps neither view nor transform.
     */
    public PreviewImplementation(CameraPreviewView view, Object transform) {
    }

    public void requestSurface(SurfaceRequestInfo surfaceRequest, TaggedListener onSurfaceNotInUse) {
        this.request = surfaceRequest;
    }
}
