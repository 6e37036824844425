// Stand-in for CameraX's DeferrableSurface.SurfaceClosedException (minified): names the closed surface.
package z;

public final class W_2 extends Exception {
    public final X_2 surface;

    public W_2(String message, X_2 surface) {
        super(message);
        this.surface = surface;
    }
}
