// Stand-in for CameraX's ProcessCameraProvider: the process's camera provider over the device's camera service.
package camera;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import java.util.concurrent.CompletableFuture;

public final class CameraProviders {

    private CameraProviders() {
    }

    public static CompletableFuture<CameraProviders> getInstance(Context context) {
        if (context.getSystemService(CameraManager.class) == null) {
            return CompletableFuture.failedFuture(new IllegalStateException("No camera service on this device"));
        }
        // Completes at once here, unlike CameraX, which initializes the camera first.
        return CompletableFuture.completedFuture(new CameraProviders());
    }
}
