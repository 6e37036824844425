// Stand-in for the camera library's surface-view preview implementation.
package preview;

public final class SurfaceViewPreview extends PreviewImplementation {

    public SurfaceViewPreview(CameraPreviewView view, Object transform) {
        super(view, transform);
    }
}
