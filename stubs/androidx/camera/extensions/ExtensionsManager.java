// Stand-in for CameraX's ExtensionsManager: the vendor camera extensions of a provider (none on this device).
package androidx.camera.extensions;

import android.content.Context;
import camera.CameraProviders;

import java.util.concurrent.CompletableFuture;

public final class ExtensionsManager {

    private ExtensionsManager() {
    }

    public static CompletableFuture<ExtensionsManager> getInstanceAsync(Context context, CameraProviders cameraProvider) {
        // Both arguments are ignored here, unlike CameraX, which first loads vendor extensions.
        return CompletableFuture.completedFuture(new ExtensionsManager());
    }
}
