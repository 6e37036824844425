// Stand-in for the camera library's SurfaceOutput.CameraInputInfo: one camera's input to an output.
package imaging;

import android.graphics.Rect;
import android.util.Size;

import streams.CameraHandle;

/**
 * Public fields here, where the library's class offers getters and a factory.
 */
public final class OutputInfo {
    public final Size inputSize;
    public final Rect cropRect;
    public final CameraHandle camera;
    public final int rotation;
    public final boolean mirroring;

    public OutputInfo(Size inputSize, Rect cropRect, CameraHandle camera, int rotation, boolean mirroring) {
        this.inputSize = inputSize;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotation = rotation;
        this.mirroring = mirroring;
    }
}
