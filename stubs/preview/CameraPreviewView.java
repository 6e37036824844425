// Stand-in for the camera library's preview view: the state a surface request sets on it.
package preview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

import capture.SurfaceRequestInfo;

public final class CameraPreviewView extends FrameLayout {

    public enum Mode { PERFORMANCE, COMPATIBLE }

    public Object cameraInfo;
    public final Geometry geometry = new Geometry();
    public final Object transform = new Object();
    public PreviewImplementation implementation;
    public Mode implementationMode = Mode.PERFORMANCE;
    public final AtomicReference<Object> streamState = new AtomicReference<>();
    public final AtomicReference<StreamStateObserver> activeObserver = new AtomicReference<>();
    public final View overlayView;

    public CameraPreviewView(Context context) {
        super(context);
        overlayView = new View(context);
    }

    /** A texture view is needed on old releases and in compatible mode; otherwise a surface view serves. */
    public static boolean useTextureView(SurfaceRequestInfo surfaceRequest, Mode mode) {
        // The request is unused; the library's PreviewView also chooses a texture view for
        // RGBA8888 requests and legacy cameras.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N || mode == Mode.COMPATIBLE;
    }

    /** Sensor geometry for metering points. */
    public static final class Geometry {

        public Rational aspectRatio;
        public Rect cropRect;
    }
}
