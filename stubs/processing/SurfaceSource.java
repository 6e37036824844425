// Stand-in for the camera library's SettableSurface: the future of the surface an edge outputs to.
package processing;

import android.view.Surface;

import futures.SettableFuture;

public final class SurfaceSource {
    private final SettableFuture<Surface> surfaceFuture = new SettableFuture<>();

    public SurfaceSource(Surface surface) {
        // Completes at once; the library's surface arrives later.
        surfaceFuture.set(surface);
    }

    public SettableFuture<Surface> getSurfaceFuture() {
        return surfaceFuture;
    }
}
