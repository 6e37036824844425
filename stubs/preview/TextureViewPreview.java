// Stand-in for the camera library's texture-view preview implementation.
package preview;

import java.util.concurrent.atomic.AtomicReference;

public final class TextureViewPreview extends PreviewImplementation {

    public boolean detached;
    public AtomicReference<Object> pendingFrame;

    public TextureViewPreview(CameraPreviewView view, Object transform) {
        super(view, transform);
    }
}
